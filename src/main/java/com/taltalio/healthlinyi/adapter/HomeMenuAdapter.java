/*
 * Binds home menu entries to recycler rows, each with an icon and a title.
 */
package com.taltalio.healthlinyi.adapter;

import android.content.Context;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideMenuDTO;

import java.util.List;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

public class HomeMenuAdapter extends RecyclerBaseAdapter<MedicalGuideMenuDTO> {
    public HomeMenuAdapter(Context context, int layoutId, List<MedicalGuideMenuDTO> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(RecyclerViewHolder viewHolder, MedicalGuideMenuDTO medicalIndexDTO, int position) {
        // The icon path is first resolved to a full URL by ApiEndpoints, and default_img_rect is
        // given as the placeholder image; the holder returns itself, so the title is set in the
        // same chain.
        viewHolder.setImageUrl(R.id.item_home_menu_icon, ApiEndpoints.resolveAppUrl(medicalIndexDTO.getIcon()),
                false, R.drawable.default_img_rect)
                .setText(R.id.item_home_menu_title, medicalIndexDTO.getTitle());

    }
}
