/*
 * Binds MedicalIndexDTO entries as rows with a remote icon (square default fallback) and a title.
 * The title's text color cycles through three colors by position.
 */
package com.taltalio.healthlinyi.home.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.MedicalIndexDTO;

import java.util.List;

public class SeeDoctorRecordAdapter extends RecyclerBaseAdapter<MedicalIndexDTO> {

    public SeeDoctorRecordAdapter(Context context, int layoutId, List<MedicalIndexDTO> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, MedicalIndexDTO communityEntity, int position) {
        holder.setImageUrl(R.id.item_home_see_doctor_record_icon,ApiEndpoints.resolveAppUrl(communityEntity.getIcon()),false,R.drawable.default_img_square);
        holder.setText(R.id.item_home_see_doctor_record_title, communityEntity.getTitle());
        TextView textView = holder.getView(R.id.item_home_see_doctor_record_title);
        // Colors repeat every three rows: positions 0, 3, 6 get color4E5E98, positions 1, 4, 7 get
        // color418174, and positions 2, 5, 8 get color874200. Adapter positions are non-negative,
        // so one branch always matches and a recycled title view never keeps an earlier row's
        // color.
        if(position%3==0){
            textView.setTextColor(mContext.getResources().getColor(R.color.color4E5E98));
        }else if (position%3==1){
            textView.setTextColor(mContext.getResources().getColor(R.color.color418174));
        }else if (position%3==2){
            textView.setTextColor(mContext.getResources().getColor(R.color.color874200));
        }
    }
}
