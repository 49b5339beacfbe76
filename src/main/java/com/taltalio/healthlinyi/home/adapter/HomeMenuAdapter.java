package com.taltalio.healthlinyi.home.adapter;

import android.content.Context;

import c.n.a.a.a.b_2;
import c.n.a.a.a.d.c_2;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.MedicalIndexDTO;

import java.util.List;

public class HomeMenuAdapter extends b_2<MedicalIndexDTO> {

    public HomeMenuAdapter(Context context, int layoutId, List<MedicalIndexDTO> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void n(c_2 holder, MedicalIndexDTO communityEntity, int position) {
        // The icon path goes through ApiEndpoints.resolveAppUrl, with default_img_circle as
        // placeholder. Only the icon and the title are bound.
        holder.m(R.id.item_home_menu_icon, ApiEndpoints.resolveAppUrl(communityEntity.getIcon()), false, R.drawable.default_img_circle);
        holder.x(R.id.item_home_menu_title, communityEntity.getTitle());
    }
}
