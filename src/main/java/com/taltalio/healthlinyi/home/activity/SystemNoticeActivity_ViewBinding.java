/*
 * ButterKnife binding for SystemNoticeActivity. It finds the refresh layout, notice list, no-data
 * layout and toolbar title by id and assigns them to the activity's fields; unbind clears all four
 * and the target. Every lookup requires the view to exist with the declared type.
 */
package com.taltalio.healthlinyi.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taltalio.healthlinyi.R;

public class SystemNoticeActivity_ViewBinding implements Unbinder {

    private SystemNoticeActivity target;

    @UiThread
    public SystemNoticeActivity_ViewBinding(SystemNoticeActivity target) {
        // With no root given, the window's decor view is searched, so views anywhere in the
        // activity's window are found.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        SystemNoticeActivity target = this.target;
        if (target == null) {
            // The target is set to null on the first unbind, so calling unbind again reaches this
            // throw.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mSmartRefreshLayout = null;
            target.rvNotice = null;
            target.llytNoData = null;
            target.tvToolBarTitle = null;
        }
    }

    @UiThread
    public SystemNoticeActivity_ViewBinding(SystemNoticeActivity target, View source) {
        this.target = target;
        // The quoted field name goes into the failure message when the id is missing or the view
        // has a different type.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.rvNotice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'rvNotice'", RecyclerView.class);
        target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
        target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_tool_bar_title, "field 'tvToolBarTitle'", TextView.class);
    }
}
