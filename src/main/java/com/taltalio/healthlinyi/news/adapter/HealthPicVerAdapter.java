/*
 * Binds only the image of each entry, resolved through ApiEndpoints.resolveAppUrl, into
 * item_news_baike_img. The row layout comes from the caller through the constructor, because
 * RecyclerBaseAdapter takes it as an argument instead of a getItemLayoutId override.
 */
package com.taltalio.healthlinyi.news.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.news.bean.HealthInfoDTO;

import java.util.List;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

import com.kaozhibao.mylibrary.http.ApiEndpoints;

public class HealthPicVerAdapter extends RecyclerBaseAdapter<HealthInfoDTO> {

    public HealthPicVerAdapter(Context context, int item_layout, List<HealthInfoDTO> data) {
        super(context, item_layout, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, HealthInfoDTO item, int position) {
        String url = item.getImgUrl();
        // default_img_rect_ver is the fallback drawable for this layout.
        holder.setImageUrl(R.id.item_news_baike_img, ApiEndpoints.resolveAppUrl(url), false, R.drawable.default_img_rect_ver);
    }
}
