/*
 * Binds menu entries to recycler rows with an icon and a title. The icon path is resolved to a
 * full address by ApiEndpoints and shown with default_img_rect as its placeholder.
 */
package com.taltalio.healthlinyi.adapter;

import android.content.Context;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideMenuDTO;

import java.util.List;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

public class MenuAdapter extends RecyclerBaseAdapter<MedicalGuideMenuDTO> {

    public MenuAdapter(Context context, int layoutId, List<MedicalGuideMenuDTO> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(RecyclerViewHolder viewHolder, MedicalGuideMenuDTO item, int position) {
        // Fills the same iv_image and tv_title ids that BannerAdapter uses, so both can share one
        // row layout.
        viewHolder.setImageUrl(R.id.iv_image, ApiEndpoints.resolveAppUrl(item.getIcon()), false, R.drawable.default_img_rect)
                .setText(R.id.tv_title, item.getTitle());

    }

}
