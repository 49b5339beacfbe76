/*
 * Lists the floors of a building, showing each floor's number and layout text, and highlights a
 * search keyword inside that text. The host sets the keyword through setKeyword. Each bind wraps
 * the matches in a coloured font tag and renders the result as HTML.
 */
package com.taltalio.healthlinyi.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.AdapterViewHolder;
import com.taltalio.healthlinyi.base.adapter.BaseListAdapter;
import com.taltalio.healthlinyi.guide.bean.MedicalBuildingDTO;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

import java.util.List;

/**
 * 楼层列表
 */
public class MedicalFloorAdapter extends BaseListAdapter<MedicalBuildingDTO> {

    private String keyword;

    public MedicalFloorAdapter(Context context, List<MedicalBuildingDTO> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void convert(AdapterViewHolder holder, MedicalBuildingDTO o, int position) {
        holder.setText2(R.id.item_medical_floor_title,o.getFloorNo());


        String floorLayout = o.getFloorLayout();
        // 关键字变色
        if(floorLayout!=null&&!StringUtils2.isEmpty(keyword)){
            // String.replace swaps every literal match. For example, with keyword 外科 the text 内科
            // 外科 gets a coloured font tag around 外科 only. The step is skipped when the layout text
            // is null or the keyword is empty.
            floorLayout = floorLayout.replace(keyword,"<font color=\""+"#196FFA"+"\">"+keyword+"</font>");

        }

        holder.setHtmlText(R.id.item_medical_floor_content,floorLayout);



    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
