/*
 * Renders each entry as an item_health_list row that shows only its title. HealthListActivity
 * builds it over its shared mDatas list and sets its item-click listener.
 */
package com.taltalio.healthlinyi.news.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;
import com.taltalio.healthlinyi.news.bean.HealthInfoDTO;

import java.util.List;

public class HealthTitleAdapter extends BaseRecyclerAdapter<HealthInfoDTO> {

    public HealthTitleAdapter(Context context, List<HealthInfoDTO> data) {
        super(context, data);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_health_list;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, HealthInfoDTO healthInfoDTO, int position) {
        holder.setText(R.id.item_health_list_title, healthInfoDTO.getTitle());
    }
}
