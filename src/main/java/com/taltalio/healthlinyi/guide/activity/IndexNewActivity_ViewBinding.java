/*
 * Butter Knife binding for IndexNewActivity. The constructor looks up each view by id under a root
 * view and stores it in the matching activity field, and unbind clears those fields again.
 * Utils.findRequiredViewAsType fails with an exception naming the field when a view is missing or
 * has the wrong type. A layout change must therefore keep these ids and view classes.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.recyclerViewPager.PageIndicator;

public class IndexNewActivity_ViewBinding implements Unbinder {
    private IndexNewActivity target;

    @UiThread
    public IndexNewActivity_ViewBinding(IndexNewActivity target) {
        // With no explicit root, the window's decor view is searched, which covers the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IndexNewActivity_ViewBinding(IndexNewActivity target, View source) {
        this.target = target;

        // Every field here is required and there are no optional bindings, so one missing id stops
        // the whole binding.
        target.mHospLevel = Utils.findRequiredViewAsType(source, R.id.guide_hospital_grade, "field 'mHospLevel'", TextView.class);
        target.mHospCover = Utils.findRequiredViewAsType(source, R.id.iv_hospital_cover, "field 'mHospCover'", ImageView.class);
        target.mHospName = Utils.findRequiredViewAsType(source, R.id.guide_hospital_name, "field 'mHospName'", TextView.class);
        target.mHospAddress = Utils.findRequiredViewAsType(source, R.id.guide_hospital_address, "field 'mHospAddress'", TextView.class);
        target.mHospPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_index_phone_num, "field 'mHospPhoneNum'", TextView.class);
        target.mMenus = Utils.findRequiredViewAsType(source, R.id.rv_index_menus, "field 'mMenus'", RecyclerView.class);
        target.myPageIndicator = Utils.findRequiredViewAsType(source, R.id.index_menu_page_indicator, "field 'myPageIndicator'", PageIndicator.class);
        target.mServiceTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_index_service_table, "field 'mServiceTabLayout'", TabLayout.class);
        target.mServiceContentRv = Utils.findRequiredViewAsType(source, R.id.rv_index_service_content, "field 'mServiceContentRv'", RecyclerView.class);
        target.mGalleryRv = Utils.findRequiredViewAsType(source, R.id.index_recycler_gallery, "field 'mGalleryRv'", RecyclerView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout_home, "field 'appBarLayout'", AppBarLayout.class);
        target.tvOutpatientBalance = Utils.findRequiredViewAsType(source, R.id.tv_outpatient_balance, "field 'tvOutpatientBalance'", TextView.class);
        target.tvInpatientBalance = Utils.findRequiredViewAsType(source, R.id.tv_inpatient_balance, "field 'tvInpatientBalance'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of running twice.
        IndexNewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each field drops the activity's references to its views; after this the fields
        // must not be used.
        target.mHospLevel = null;
        target.mHospCover = null;
        target.mHospName = null;
        target.mHospAddress = null;
        target.mHospPhoneNum = null;
        target.mMenus = null;
        target.myPageIndicator = null;
        target.mServiceTabLayout = null;
        target.mServiceContentRv = null;
        target.mGalleryRv = null;
        target.appBarLayout = null;
        target.tvOutpatientBalance = null;
        target.tvInpatientBalance = null;
    }
}
