package com.taltalio.healthlinyi.weight.viewpager.banner.listener;

/** Told which banner page (0-based) was tapped. */
public interface OnBannerListener {
    void onBannerClick(int position);
}
