/*
 * Renders MedicalIndexDTO entries as icon-and-title items in a recycler list whose item layout
 * comes from the caller.
 */
package com.taltalio.healthlinyi.home.adapter;

import android.content.Context;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.MedicalIndexDTO;

import java.util.List;

public class HomeMenuAdapter extends RecyclerBaseAdapter<MedicalIndexDTO> {

    public HomeMenuAdapter(Context context, int layoutId, List<MedicalIndexDTO> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, MedicalIndexDTO communityEntity, int position) {
        // Before loading, the icon path goes through ApiEndpoints.resolveAppUrl, and
        // R.drawable.default_img_circle is the fallback image.
        holder.setImageUrl(R.id.item_home_menu_icon, ApiEndpoints.resolveAppUrl(communityEntity.getIcon()), false, R.drawable.default_img_circle);
        holder.setText(R.id.item_home_menu_title, communityEntity.getTitle());
    }
}
