/*
 * Binds NewsFragment2's annotated view fields to views looked up by id in the inflated layout, and
 * clears them again on unbind. The constructor throws if any required view is missing or has
 * another type, naming the field in the error, and unbind may run only once per binding.
 */
package com.taltalio.healthlinyi.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.google.android.material.tabs.TabLayout;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.indicator.CircleTipIndicator;
import com.taltalio.healthlinyi.weight.viewpager.XViewPager;
import com.taltalio.healthlinyi.weight.viewpager.banner.Banner;

public class NewsFragment2_ViewBinding implements Unbinder {
    private NewsFragment2 target;

    @UiThread
    public NewsFragment2_ViewBinding(NewsFragment2 target, View source) {
        this.target = target;

        // Each lookup requires a view with that id and class; the quoted field name appears only
        // in the error message.
        target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_tool_bar_title, "field 'tvToolBarTitle'", TextView.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.mBannerIndicator = Utils.findRequiredViewAsType(source, R.id.banner_indicator, "field 'mBannerIndicator'", CircleTipIndicator.class);
        target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'mScrollLayout'", ScrollableLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mVpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'mVpPager'", XViewPager.class);
        target.iv_to_top = Utils.findRequiredViewAsType(source, R.id.iv_to_top, "field 'iv_to_top'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is nulled before the fields are cleared, so a second unbind throws instead of
        // clearing them twice.
        NewsFragment2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the destroyed view hierarchy while
        // the fragment itself may live on.
        target.tvToolBarTitle = null;
        target.mBanner = null;
        target.mBannerIndicator = null;
        target.mScrollLayout = null;
        target.mTabLayout = null;
        target.mVpPager = null;
        target.iv_to_top = null;
    }
}
