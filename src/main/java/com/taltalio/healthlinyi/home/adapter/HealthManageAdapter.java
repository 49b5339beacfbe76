/*
 * Shows MedicalIndexDTO entries as rows with a remote icon, a title and a subtitle, using an item
 * layout that the caller passes in. Before the icon is loaded, its path goes through
 * ApiEndpoints.resolveAppUrl.
 */
package com.taltalio.healthlinyi.home.adapter;

import android.content.Context;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.MedicalIndexDTO;

import java.util.List;

public class HealthManageAdapter extends RecyclerBaseAdapter<MedicalIndexDTO> {


    public HealthManageAdapter(Context context, int layoutId, List<MedicalIndexDTO> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, MedicalIndexDTO communityEntity, int position) {
        // R.drawable.default_img_rect is the fallback image here, a rectangular one, unlike the
        // circular default that the menu adapters use for the same DTO type.
        holder.setImageUrl(R.id.item_home_health_manage_icon,ApiEndpoints.resolveAppUrl(communityEntity.getIcon()),false,R.drawable.default_img_rect);
        holder.setText(R.id.item_home_health_manage_title, communityEntity.getTitle());
        holder.setText(R.id.item_home_health_manage_subtitle, communityEntity.getSubtitle());
    }
}
