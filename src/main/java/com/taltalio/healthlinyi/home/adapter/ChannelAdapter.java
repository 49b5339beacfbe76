/*
 * Draws each pay channel's icon, name and check mark. The mark depends only on whether the row's
 * position equals selectedPosition, so the default of -1 leaves every row unchecked. Changing the
 * selection redraws nothing by itself.
 */
package com.taltalio.healthlinyi.home.adapter;

import android.content.Context;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.taltalio.healthlinyi.home.bean.Channel;

import java.util.List;

/**
 * Pay channels; the selected one (setSelectedPosition, -1 none) shows the chosen mark. The caller
 * changes the selection and calls notifyDataSetChanged.
 */
public class ChannelAdapter extends BaseRecyclerAdapter<Channel> {

    private int selectedPosition = -1;

    public ChannelAdapter(Context context, List<Channel> data) {
        super(context, data);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_recharge_channel;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, Channel channel, int position) {
        // The channel's icon path goes through ApiEndpoints.resolveAppUrl, with default_img_circle
        // as the placeholder image.
        holder.setImageUrl(R.id.item_recharge_channel_icon, ApiEndpoints.resolveAppUrl(channel.getChannelIcon()), false, R.drawable.default_img_circle);
        holder.setText(R.id.item_recharge_channel_name, channel.getChannelName());
        // At most one row shows recharge_icon_choose, because a single int is compared against
        // each position.
        holder.setImageCircle(R.id.item_recharge_channel_check,
                position == selectedPosition ? R.drawable.recharge_icon_choose : R.drawable.recharge_icon_circle, false);
    }
}
