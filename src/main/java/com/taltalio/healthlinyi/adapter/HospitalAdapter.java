package com.taltalio.healthlinyi.adapter;

import android.content.Context;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;

import java.util.List;

import c.n.a.a.a.b_2;
import c.n.a.a.a.d.c_2;

/**
 * Binds one hospital per row: icon, full name, address and level. The icon path goes through
 * ApiEndpoints.resolveAppUrl before binding.
 */
public class HospitalAdapter extends b_2<MedicalGuideDTO> {
    public HospitalAdapter(Context context, int layoutId, List<MedicalGuideDTO> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void n(c_2 viewHolder, MedicalGuideDTO hospital, int position) {
        viewHolder.m(R.id.iv_hospital_icon, ApiEndpoints.resolveAppUrl(hospital.getMedicalIcon()), false, R.drawable.default_img_rect);
        viewHolder.x(R.id.tv_hospital_name, hospital.getFullName());
        viewHolder.x(R.id.tv_hospital_address, hospital.getAddress());
        viewHolder.x(R.id.tv_iv_hospital_level, hospital.getHospLevel());
    }
}
