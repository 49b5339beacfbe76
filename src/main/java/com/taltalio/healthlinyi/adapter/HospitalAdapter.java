/*
 * Binds hospital entries to recycler rows with an icon, the full name, the address and the
 * hospital level as plain text.
 */
package com.taltalio.healthlinyi.adapter;

import android.content.Context;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;

import java.util.List;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

public class HospitalAdapter extends RecyclerBaseAdapter<MedicalGuideDTO> {
    public HospitalAdapter(Context context, int layoutId, List<MedicalGuideDTO> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(RecyclerViewHolder viewHolder, MedicalGuideDTO hospital, int position) {
        // The stored icon path is resolved to a full address first, and default_img_rect is passed
        // as the default image, as in the menu adapters.
        viewHolder.setImageUrl(R.id.iv_hospital_icon, ApiEndpoints.resolveAppUrl(hospital.getMedicalIcon()), false, R.drawable.default_img_rect);
        viewHolder.setText(R.id.tv_hospital_name, hospital.getFullName());
        viewHolder.setText(R.id.tv_hospital_address, hospital.getAddress());
        viewHolder.setText(R.id.tv_iv_hospital_level, hospital.getHospLevel());
    }
}
