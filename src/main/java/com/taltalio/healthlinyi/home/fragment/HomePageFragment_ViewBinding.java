/*
 * Binds an inflated HomePageFragment layout. The constructor finds each required view by id under
 * source, stores it into the fragment's fields, and attaches debounced click listeners to eight
 * views that all forward to onViewClicked. unbind reverses this once: it nulls the fragment's view
 * fields, then detaches and forgets the eight click views it kept privately. The constructor must
 * run on the UI thread with a fully inflated source.
 */
package com.taltalio.healthlinyi.home.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.indicator.LineTipIndicator;
import com.taltalio.healthlinyi.weight.viewpager.XViewPager;

public class HomePageFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind treats null here as the sign of a
     * second call and rejects it.
     */
    private HomePageFragment target;

    /**
     * None of these eight views is a fragment field. They are held only so unbind can clear their
     * listeners.
     */
    private View viewTvScan;
    private View viewTvEhc;
    private View viewTvBill;
    private View viewTvReport;
    private View viewIvScan2;
    private View viewIvEhc2;
    private View viewIvBill2;
    private View viewIvReport2;

    /**
     * An id absent from source, or a view not of the requested class, makes Utils throw with the
     * quoted description, and fields assigned before that point stay set.
     */
    @UiThread
    public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
        this.target = target;

        target.mHeadNews = Utils.findRequiredViewAsType(source, R.id.rc_head_news, "field 'mHeadNews'", RecyclerView.class);
        // headNewsLoadMore and healthScienceLoadMore are typed View, so no cast check is made for
        // them. hospLoadMoreView below, by contrast, must be a LinearLayout.
        target.headNewsLoadMore = Utils.findRequiredView(source, R.id.head_news_load_more, "field 'headNewsLoadMore'");
        target.mHealthScience = Utils.findRequiredViewAsType(source, R.id.rc_health_science, "field 'mHealthScience'", RecyclerView.class);
        target.healthScienceLoadMore = Utils.findRequiredView(source, R.id.health_science_load_more, "field 'healthScienceLoadMore'");
        target.homeVp = Utils.findRequiredViewAsType(source, R.id.home_vp, "field 'homeVp'", XViewPager.class);
        // The lookup casts to LineTipIndicator, so the layout's menu_indicator must be that class
        // or binding fails.
        target.menuIndicator = Utils.findRequiredViewAsType(source, R.id.menu_indicator, "field 'menuIndicator'", LineTipIndicator.class);
        target.mRecommendHosp = Utils.findRequiredViewAsType(source, R.id.rv_home_recommend_hosp, "field 'mRecommendHosp'", RecyclerView.class);
        target.mRecommendCommunity = Utils.findRequiredViewAsType(source, R.id.rv_home_recommend_community, "field 'mRecommendCommunity'", RecyclerView.class);

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_home, "field 'mToolbar'", Toolbar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout_home, "field 'appBarLayout'", AppBarLayout.class);
        target.llytTopBar = Utils.findRequiredViewAsType(source, R.id.llyt_top_bar, "field 'llytTopBar'", LinearLayout.class);
        target.viewToolbarExpand = Utils.findRequiredView(source, R.id.view_toolbar_expand, "field 'viewToolbarExpand'");
        target.viewToolbarCollapse = Utils.findRequiredView(source, R.id.view_toolbar_collapse, "field 'viewToolbarCollapse'");

        target.hospLoadMoreView = Utils.findRequiredViewAsType(source, R.id.home_hosp_load_more, "field 'hospLoadMoreView'", LinearLayout.class);

        // One local is reused for every click lookup. Each view survives the next lookup only
        // because it is copied into its own field.
        View view;
        // -----------------注册添加绑定语句---------------------------------------------
        view = Utils.findRequiredView(source, R.id.tv_scan, "method 'onViewClicked'");
        viewTvScan = view;
        // The debounced listener's shared flag lets one click through, then blocks clicks on any
        // debounced view until a main-thread post re-enables it. The anonymous class captures
        // target, so the view references the fragment until unbind.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view p0 is passed on, so the single onViewClicked receives the
                // clicks from all eight ids.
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
    }

    @Override
    @CallSuper public void unbind() {
        // this.target is copied to a local and nulled before anything else, so a second unbind
        // hits the guard and throws rather than clearing the fragment twice.
        HomePageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Fragment fields are nulled so the fragment drops the old view tree. Code in the fragment
        // may not use them after unbind.
        target.mHeadNews = null;
        target.headNewsLoadMore = null;
        target.mHealthScience = null;
        target.healthScienceLoadMore = null;
        target.homeVp = null;
        target.menuIndicator = null;
        target.mRecommendHosp = null;
        target.mRecommendCommunity = null;

        target.mToolbar = null;
        target.appBarLayout = null;
        target.llytTopBar = null;
        target.viewToolbarExpand = null;
        target.viewToolbarCollapse = null;

        target.hospLoadMoreView = null;

        // -----------------注册取消绑定语句---------------------------------------------
        viewTvScan.setOnClickListener(null);
        // The listener is cleared on the line above to drop the view's captured fragment
        // reference, and each pair below does the same. A click view left null by a failed
        // constructor would throw NullPointerException here.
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
    }
}
