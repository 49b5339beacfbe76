/*
 * Binds building entries into a list in which one row is highlighted. The highlighted row shows
 * its tip view, a theme-coloured title and a white background. Every other row hides the tip and
 * uses the common text colour over the content background. The host sets the highlighted index
 * from outside, and each bind only compares it with the row's position.
 */
package com.taltalio.healthlinyi.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.AdapterViewHolder;
import com.taltalio.healthlinyi.base.adapter.BaseListAdapter;
import com.taltalio.healthlinyi.guide.bean.MedicalBuildingListDTO;

import java.util.List;

/**
 * 楼宇列表
 */
public class MedicalBuildingListAdapter extends BaseListAdapter<MedicalBuildingListDTO> {

    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until the host
     * sets another index. Setting it only stores the value and does not redraw any row.
     */
    int selectedPosition;

    public MedicalBuildingListAdapter(Context context, List<MedicalBuildingListDTO> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int clickPosition) {
        selectedPosition = clickPosition;
    }

    @Override
    protected void convert(AdapterViewHolder holder, MedicalBuildingListDTO o, int position) {
        // Each branch sets the tip, the title colour and the background, so a row view never keeps
        // the look it was given for another position.
        if(position==selectedPosition){
            holder.setVisible(R.id.item_medical_build_tip, true)
                    .setTextColor2(R.id.item_medical_build_title, context.getResources().getColor(R.color.theme))
                    .setBackgroundRes(R.id.item_medical_build_layout,R.color.white);
        }else{
            holder.setVisible(R.id.item_medical_build_tip, false)
                    .setTextColor2(R.id.item_medical_build_title, context.getResources().getColor(R.color.text_common))
                    .setBackgroundRes(R.id.item_medical_build_layout,R.color.bg_content);
        }
        holder.setText2(R.id.item_medical_build_title,o.getBuildingName());


    }
}
