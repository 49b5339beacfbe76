/*
 * Connects NoticeActivity's ten view fields to their layout ids and releases them on unbind. Both
 * constructors end in the two-argument one, and unbind nulls the same ten fields that it fills, so
 * a field added in one place must also be added in the other.
 */
package com.taltalio.healthlinyi.home.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taltalio.healthlinyi.R;

public class NoticeActivity_ViewBinding implements Unbinder {
    private NoticeActivity target;

    @UiThread
    public NoticeActivity_ViewBinding(NoticeActivity target) {
        // Uses the decor view as the search root, so the layout must already be in the window.
        this(target, target.getWindow().getDecorView());
    }

    @CallSuper
    @Override
    public void unbind() {
        NoticeActivity target = this.target;
        if (target == null) {
            // Guards against a second unbind, since target is cleared right after the first.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each field drops the activity's references to its views once they are released.
        target.llytToolBarLeft = null;
        target.mTabLayout = null;
        target.mSmartRefreshLayout = null;
        target.tvSystemNoticeTitle = null;
        target.tvSystemNoticeDate = null;
        target.tvSystemNoticeContent = null;
        target.rvNotice = null;
        target.llytSystemNotice = null;
        target.llytNoData = null;
        target.tvToolBarTitle = null;
    }

    @UiThread
    public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class, and the
        // quoted field name appears in that message. The tab, refresh and recycler fields use
        // library view classes, so the layout must declare those exact types or subclasses of
        // them.
        target.llytToolBarLeft = Utils.findRequiredViewAsType(source, R.id.llyt_tool_bar_left, "field 'llytToolBarLeft'", FrameLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.tvSystemNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_system_notice_title, "field 'tvSystemNoticeTitle'", TextView.class);
        target.tvSystemNoticeDate = Utils.findRequiredViewAsType(source, R.id.tv_system_notice_date, "field 'tvSystemNoticeDate'", TextView.class);
        target.tvSystemNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_system_notice_content, "field 'tvSystemNoticeContent'", TextView.class);
        target.rvNotice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'rvNotice'", RecyclerView.class);
        target.llytSystemNotice = Utils.findRequiredViewAsType(source, R.id.llyt_system_notice, "field 'llytSystemNotice'", LinearLayout.class);
        target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
        target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_tool_bar_title, "field 'tvToolBarTitle'", TextView.class);
    }
}
