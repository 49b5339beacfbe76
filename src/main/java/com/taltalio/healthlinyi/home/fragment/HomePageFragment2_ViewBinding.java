/*
 * Wires the views of one inflated HomePageFragment2 layout into that fragment's fields, routes
 * clicks on ten views to its onViewClicked, and undoes both in unbind. The constructor looks up
 * each view by resource id under source and casts it where the field has a narrower type. It
 * stores the view on target, and keeps each click view in this object's own fields so unbind can
 * detach the listeners later. Construction must happen on the UI thread once the layout exists.
 * unbind may run only once, and afterwards the fragment's bound view fields are null again.
 */
package com.taltalio.healthlinyi.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.indicator.CircleTipIndicator;
import com.taltalio.healthlinyi.weight.viewpager.XViewPager;
import com.taltalio.healthlinyi.weight.viewpager.banner.Banner;

public class HomePageFragment2_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is set once here and cleared in unbind, where null serves as
     * the flag that makes a second unbind throw.
     */
    private HomePageFragment2 target;

    /**
     * Each click view is kept here so unbind can remove its listener. Of these, only iv_scan3 is
     * also assigned to a fragment field.
     */
    private View viewIvScan3;
    private View viewTvScan;
    private View viewTvEhc;
    private View viewTvBill;
    private View viewTvReport;
    private View viewIvScan2;
    private View viewIvEhc2;
    private View viewIvBill2;
    private View viewIvReport2;
    private View viewIvMessage;

    /**
     * source must be the root that holds the inflated layout. Every lookup is required, so a
     * missing id, or a view of another class, makes Utils throw with the quoted description, such
     * as "field 'mHealthScience'", in its message. Any fields assigned before that point stay set
     * on the fragment.
     */
    @UiThread
    public HomePageFragment2_ViewBinding(final HomePageFragment2 target, View source) {
        this.target = target;

        target.mHealthScience = Utils.findRequiredViewAsType(source, R.id.rc_health_science, "field 'mHealthScience'", RecyclerView.class);
        // Fields bound with findRequiredView and no class argument are plain View, so any view
        // under that id is accepted without a cast check.
        target.healthScienceLoadMore = Utils.findRequiredView(source, R.id.health_science_load_more, "field 'healthScienceLoadMore'");
        target.homeVp = Utils.findRequiredViewAsType(source, R.id.home_vp, "field 'homeVp'", XViewPager.class);
        target.menuIndicator = Utils.findRequiredViewAsType(source, R.id.menu_indicator, "field 'menuIndicator'", CircleTipIndicator.class);
        target.mMyService = Utils.findRequiredViewAsType(source, R.id.rv_home_my_service, "field 'mMyService'", RecyclerView.class);
        target.mRecommendHosp = Utils.findRequiredViewAsType(source, R.id.rv_home_recommend_hosp, "field 'mRecommendHosp'", RecyclerView.class);
        target.mRecommendCommunity = Utils.findRequiredViewAsType(source, R.id.rv_home_recommend_community, "field 'mRecommendCommunity'", RecyclerView.class);
        target.mHeadNews = Utils.findRequiredViewAsType(source, R.id.rc_head_news, "field 'mHeadNews'", RecyclerView.class);

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_home, "field 'mToolbar'", Toolbar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout_home, "field 'appBarLayout'", AppBarLayout.class);
        target.llytTopBar = Utils.findRequiredViewAsType(source, R.id.llyt_top_bar, "field 'llytTopBar'", LinearLayout.class);
        target.viewToolbarExpand = Utils.findRequiredView(source, R.id.view_toolbar_expand, "field 'viewToolbarExpand'");
        target.viewToolbarCollapse = Utils.findRequiredView(source, R.id.view_toolbar_collapse, "field 'viewToolbarCollapse'");

        // The banner views must have exactly these classes; a FrameLayout, Banner or
        // CircleTipIndicator mismatch fails the cast in findRequiredViewAsType.
        target.fl_fragment_banner = Utils.findRequiredViewAsType(source, R.id.fl_fragment_banner, "field 'fl_fragment_banner'", FrameLayout.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.mBannerIndicator = Utils.findRequiredViewAsType(source, R.id.banner_indicator, "field 'mBannerIndicator'", CircleTipIndicator.class);

        target.lin_fragment_home_page2_get_health_card = Utils.findRequiredViewAsType(source, R.id.lin_fragment_home_page2_get_health_card, "field 'lin_fragment_home_page2_get_health_card'", LinearLayout.class);
        target.view_fragment_home_page2_get_health_card = Utils.findRequiredView(source, R.id.view_fragment_home_page2_get_health_card, "field 'view_fragment_home_page2_get_health_card'");

        target.home_user_photo = Utils.findRequiredViewAsType(source, R.id.home_user_photo, "field 'home_user_photo'", RoundedImageView.class);
        target.lin_fragment_home_personal = Utils.findRequiredViewAsType(source, R.id.lin_fragment_home_personal, "field 'lin_fragment_home_personal'", LinearLayout.class);
        target.home_user_name = Utils.findRequiredViewAsType(source, R.id.home_user_name, "field 'home_user_name'", TextView.class);
        target.home_user_real_name = Utils.findRequiredViewAsType(source, R.id.home_user_real_name, "field 'home_user_real_name'", TextView.class);
        target.home_user_card = Utils.findRequiredViewAsType(source, R.id.home_user_card, "field 'home_user_card'", TextView.class);
        // 注册绑定
        {
            // iv_scan3 is the one click view that is also a fragment field. It is looked up once
            // and then cast with castView, and both description strings name the field, so a
            // failure reports which binding needed it.
            View view = Utils.findRequiredView(source, R.id.iv_scan3, "field 'ivScan3' and method 'onViewClicked'");
            target.ivScan3 = Utils.castView(view, R.id.iv_scan3, "field 'ivScan3'", ImageView.class);
            viewIvScan3 = view;
            // DebouncingOnClickListener calls doClick only while its shared static flag is set,
            // clears the flag, and posts a re-enable to the main thread. A second tap on any
            // debounced view before that post runs is therefore dropped.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // The anonymous listener captures the final target parameter, so the view
                    // keeps the fragment reachable until unbind clears the listener. p0 is the
                    // clicked view, the only thing that tells the ten sources apart in this call.
                    target.onViewClicked(p0);
                }
            });
            // The local view is reused for each remaining id. These nine are bound only for
            // clicks, so their description names just the method.
            view = Utils.findRequiredView(source, R.id.tv_scan, "method 'onViewClicked'");
            viewTvScan = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = Utils.findRequiredView(source, R.id.tv_ehc, "method 'onViewClicked'");
            viewTvEhc = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = Utils.findRequiredView(source, R.id.tv_bill, "method 'onViewClicked'");
            viewTvBill = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = Utils.findRequiredView(source, R.id.tv_report, "method 'onViewClicked'");
            viewTvReport = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = Utils.findRequiredView(source, R.id.iv_scan2, "method 'onViewClicked'");
            viewIvScan2 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = Utils.findRequiredView(source, R.id.iv_ehc2, "method 'onViewClicked'");
            viewIvEhc2 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = Utils.findRequiredView(source, R.id.iv_bill2, "method 'onViewClicked'");
            viewIvBill2 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = Utils.findRequiredView(source, R.id.iv_report2, "method 'onViewClicked'");
            viewIvReport2 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = Utils.findRequiredView(source, R.id.iv_message, "method 'onViewClicked'");
            viewIvMessage = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    @CallSuper public void unbind() {
        HomePageFragment2 target = this.target;
        // The guard makes unbind single-use. The first call nulls this.target, so a second call
        // throws IllegalStateException instead of a NullPointerException when it writes to a null
        // target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the view fields lets the fragment outlive its view hierarchy without holding the
        // old views. Fragment code must not read these fields after unbind.
        target.mHealthScience = null;
        target.healthScienceLoadMore = null;
        target.homeVp = null;
        target.menuIndicator = null;
        target.mMyService = null;
        target.mRecommendHosp = null;
        target.mRecommendCommunity = null;
        target.mHeadNews = null;

        target.mToolbar = null;
        target.appBarLayout = null;
        target.llytTopBar = null;
        target.viewToolbarExpand = null;
        target.viewToolbarCollapse = null;

        target.fl_fragment_banner = null;
        target.mBanner = null;
        target.mBannerIndicator = null;

        target.lin_fragment_home_page2_get_health_card = null;
        target.view_fragment_home_page2_get_health_card = null;

        target.home_user_photo = null;
        target.lin_fragment_home_personal = null;
        target.home_user_name = null;
        target.home_user_real_name = null;
        target.home_user_card = null;

        // ivScan3 is cleared along with the other fragment fields because it is the only click
        // view that was also assigned to the fragment.
        target.ivScan3 = null;
        // 反绑定
        {
            // Removing each listener drops the view's reference to the captured fragment. This
            // relies on the constructor having finished, since a click-view field still null here
            // would throw NullPointerException.
            viewIvScan3.setOnClickListener(null);
            viewIvScan3 = null;
            viewTvScan.setOnClickListener(null);
            viewTvScan = null;
            viewTvEhc.setOnClickListener(null);
            viewTvEhc = null;
            viewTvBill.setOnClickListener(null);
            viewTvBill = null;
            viewTvReport.setOnClickListener(null);
            viewTvReport = null;
            viewIvScan2.setOnClickListener(null);
            viewIvScan2 = null;
            viewIvEhc2.setOnClickListener(null);
            viewIvEhc2 = null;
            viewIvBill2.setOnClickListener(null);
            viewIvBill2 = null;
            viewIvReport2.setOnClickListener(null);
            viewIvReport2 = null;
            viewIvMessage.setOnClickListener(null);
            viewIvMessage = null;
        }

    }
}
