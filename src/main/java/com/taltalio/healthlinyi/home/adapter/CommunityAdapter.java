package com.taltalio.healthlinyi.home.adapter;

import android.content.Context;

import c.n.a.a.a.b_2;
import c.n.a.a.a.d.c_2;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.bean.CommunityEntity;

import java.util.List;

public class CommunityAdapter extends b_2<CommunityEntity> {

    public CommunityAdapter(Context context, int layoutId, List<CommunityEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void n(c_2 holder, CommunityEntity communityEntity, int position) {
        // The icon is a local drawable id taken from the entity, unlike the adapters that load
        // icons from a resolved URL.
        holder.j(R.id.iv_community_icon, communityEntity.getIconId(), false);
        holder.x(R.id.tv_community_name, communityEntity.getCommunityName());
    }
}
