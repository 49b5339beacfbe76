package com.taltalio.healthlinyi.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.BannerImage;

import java.util.List;

import c.n.a.a.a.b_2;
import c.n.a.a.a.d.c_2;

/**
 * Binds a banner image URL and title. Unlike the menu adapters, the URL is passed as-is without
 * ApiEndpoints.resolveAppUrl.
 */
public class BannerAdapter extends b_2<BannerImage> {

    public BannerAdapter(Context context, int layoutId, List<BannerImage> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void n(c_2 viewHolder, BannerImage bannerImage, int position) {
        viewHolder.l(R.id.iv_image, bannerImage.getImageUrl(), 10);
        viewHolder.x(R.id.tv_title, bannerImage.getTitle());

    }
}
