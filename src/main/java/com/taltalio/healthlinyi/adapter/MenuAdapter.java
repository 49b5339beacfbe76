package com.taltalio.healthlinyi.adapter;

import android.content.Context;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideMenuDTO;

import java.util.List;

import c.n.a.a.a.b_2;
import c.n.a.a.a.d.c_2;

/**
 * Same title-and-icon binding as HomeMenuAdapter, but targets iv_image and tv_title. The icon path
 * is resolved through ApiEndpoints first.
 */
public class MenuAdapter extends b_2<MedicalGuideMenuDTO> {

    public MenuAdapter(Context context, int layoutId, List<MedicalGuideMenuDTO> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void n(c_2 viewHolder, MedicalGuideMenuDTO item, int position) {
        viewHolder.m(R.id.iv_image, ApiEndpoints.resolveAppUrl(item.getIcon()), false, R.drawable.default_img_rect)
                .x(R.id.tv_title, item.getTitle());

    }

}
