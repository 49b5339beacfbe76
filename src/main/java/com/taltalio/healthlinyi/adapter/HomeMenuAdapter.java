package com.taltalio.healthlinyi.adapter;

import android.content.Context;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideMenuDTO;

import java.util.List;

import c.n.a.a.a.b_2;
import c.n.a.a.a.d.c_2;

/**
 * Home menu cells use item_home_menu view ids. The icon path is resolved through
 * ApiEndpoints.resolveAppUrl, with default_img_rect passed alongside.
 */
public class HomeMenuAdapter extends b_2<MedicalGuideMenuDTO> {
    public HomeMenuAdapter(Context context, int layoutId, List<MedicalGuideMenuDTO> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void n(c_2 viewHolder, MedicalGuideMenuDTO medicalIndexDTO, int position) {
        viewHolder.m(R.id.item_home_menu_icon, ApiEndpoints.resolveAppUrl(medicalIndexDTO.getIcon()),
                false, R.drawable.default_img_rect)
                .x(R.id.item_home_menu_title, medicalIndexDTO.getTitle());

    }
}
