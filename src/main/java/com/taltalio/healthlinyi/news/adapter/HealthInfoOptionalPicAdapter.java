/*
 * Uses the same row layout and text as HealthInfoAdapter, but treats the image differently. A
 * non-empty imgUrl is loaded exactly as stored, without ApiEndpoints.resolveAppUrl. An empty one
 * binds the default_img_rect drawable through setImageCircle.
 */
package com.taltalio.healthlinyi.news.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.news.bean.HealthInfoDTO;
import com.ylz.ehui.utils.DateUtils;

import java.util.List;

public class HealthInfoOptionalPicAdapter extends BaseRecyclerAdapter<HealthInfoDTO> {

    public HealthInfoOptionalPicAdapter(Context context, List<HealthInfoDTO> data) {
        super(context, data);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_health_info;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, HealthInfoDTO item, int position) {
        holder.setText(R.id.item_health_info_title, item.getTitle())
                .setText(R.id.item_health_info_time, "示例资讯  " + DateUtils.formatDate(item.getCreateTime()));
        // When the url is empty, the image view shows the default image for this position.
        if (!StringUtils2.isEmpty(item.getImgUrl())) {
            // The stored url is used unchanged, so it must already be loadable as it is.
            holder.setImageUrl(R.id.iv_msg_pic, item.getImgUrl(),false, R.drawable.default_img_rect);
        } else {
            holder.setImageCircle(R.id.iv_msg_pic, R.drawable.default_img_rect, false);
        }
    }

}
