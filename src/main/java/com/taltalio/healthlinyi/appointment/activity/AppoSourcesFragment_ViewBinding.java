/*
 * Connects AppoSourcesFragment to its layout. The constructor finds the page state view and the
 * slot grid in the given view and stores them in the fragment's fields, and unbind clears those
 * fields again.
 */
package com.taltalio.healthlinyi.appointment.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.layout.PageStateView;

public class AppoSourcesFragment_ViewBinding implements Unbinder {
    private AppoSourcesFragment target;

    @UiThread
    public AppoSourcesFragment_ViewBinding(AppoSourcesFragment target, View source) {
        this.target = target;

        target.pageStateView = Utils.findRequiredViewAsType(source, R.id.page_state, "field 'pageStateView'", PageStateView.class);
        target.rcAppoInfos = Utils.findRequiredViewAsType(source, R.id.rc_appo_infos, "field 'rcAppoInfos'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppoSourcesFragment target = this.target;
        // A second unbind throws, because the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pageStateView = null;
        target.rcAppoInfos = null;
    }
}
