/*
 * Binds each CommunityEntity in a recycler list to an item layout that the caller supplies,
 * filling in an icon and a name; list storage and view recycling stay in RecyclerBaseAdapter.
 */
package com.taltalio.healthlinyi.home.adapter;

import android.content.Context;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.bean.CommunityEntity;

import java.util.List;

public class CommunityAdapter extends RecyclerBaseAdapter<CommunityEntity> {

    public CommunityAdapter(Context context, int layoutId, List<CommunityEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, CommunityEntity communityEntity, int position) {
        // The icon comes from a local drawable id held by the entity, not from a URL.
        holder.setImageCircle(R.id.iv_community_icon, communityEntity.getIconId(), false);
        holder.setText(R.id.tv_community_name, communityEntity.getCommunityName());
    }
}
