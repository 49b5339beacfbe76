/*
 * Binds MedicalIndexDTO entries to an icon and a title, using an item layout that the caller
 * supplies to RecyclerBaseAdapter.
 */
package com.taltalio.healthlinyi.home.adapter;

import android.content.Context;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.MedicalIndexDTO;

import java.util.List;

public class SeeDoctorServiceAdapter extends RecyclerBaseAdapter<MedicalIndexDTO> {

    public SeeDoctorServiceAdapter(Context context, int layoutId, List<MedicalIndexDTO> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, MedicalIndexDTO communityEntity, int position) {
        // The icon path goes through ApiEndpoints.resolveAppUrl before loading. If the image
        // cannot be shown, R.drawable.default_img_circle is the fallback.
        holder.setImageUrl(R.id.item_home_see_doctor_service_icon,ApiEndpoints.resolveAppUrl(communityEntity.getIcon()), false, R.drawable.default_img_circle);
        holder.setText(R.id.item_home_see_doctor_service_icon_title, communityEntity.getTitle());
    }
}
