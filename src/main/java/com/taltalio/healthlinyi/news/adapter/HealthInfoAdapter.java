/*
 * Fills each item_health_info row from a HealthInfoDTO with the title, a fixed prefix followed by
 * the formatted createTime, and an image. imgUrl is passed through ApiEndpoints.resolveAppUrl
 * before loading, with default_img_rect as the fallback drawable.
 */
package com.taltalio.healthlinyi.news.adapter;

import android.content.Context;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.taltalio.healthlinyi.news.bean.HealthInfoDTO;
import com.ylz.ehui.utils.DateUtils;

import java.util.List;

public class HealthInfoAdapter extends BaseRecyclerAdapter<HealthInfoDTO> {

    public HealthInfoAdapter(Context context, List<HealthInfoDTO> data) {
        super(context, data);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_health_info;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, HealthInfoDTO item, int position) {
        // setText returns the holder, which lets the two text bindings chain.
        holder.setText(R.id.item_health_info_title, item.getTitle())
                .setText(R.id.item_health_info_time, "示例资讯  " + DateUtils.formatDate(item.getCreateTime()));
        // Unlike HealthInfoOptionalPicAdapter, the url is always resolved and loaded, with no
        // empty check.
        holder.setImageUrl(R.id.iv_msg_pic, ApiEndpoints.resolveAppUrl(item.getImgUrl()),false, R.drawable.default_img_rect);
    }

}
