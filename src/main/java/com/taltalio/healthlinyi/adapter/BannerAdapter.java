/*
 * Binds each banner entry to a row, loading its image URL into the image view with rounded corners
 * and its title into the text view.
 */
package com.taltalio.healthlinyi.adapter;

import android.content.Context;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.BannerImage;

import java.util.List;

import com.ylz.ehui.ui.adapter.RecyclerBaseAdapter;
import com.taltalio.healthlinyi.base.adapter.RecyclerViewHolder;

public class BannerAdapter extends RecyclerBaseAdapter<BannerImage> {

    public BannerAdapter(Context context, int layoutId, List<BannerImage> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(RecyclerViewHolder viewHolder, BannerImage bannerImage, int position) {
        // The corner value is a plain 10, without the dp-to-pixel conversion that DoctorAdapter
        // applies to the same argument.
        viewHolder.setImageUrlRounded(R.id.iv_image, bannerImage.getImageUrl(), 10);
        viewHolder.setText(R.id.tv_title, bannerImage.getTitle());

    }
}
