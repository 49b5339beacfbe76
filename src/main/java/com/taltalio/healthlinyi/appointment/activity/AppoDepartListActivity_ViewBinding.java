/*
 * Binds and unbinds the department screen's recycler view, using the window decor view when no
 * source view is given.
 */
package com.taltalio.healthlinyi.appointment.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;

public class AppoDepartListActivity_ViewBinding implements Unbinder {
    private AppoDepartListActivity target;

    @UiThread
    public AppoDepartListActivity_ViewBinding(AppoDepartListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppoDepartListActivity_ViewBinding(AppoDepartListActivity target, View source) {
        this.target = target;

        // Binding fails immediately if the layout lacks this id or it is not a
        // RecyclerViewWithRefresh.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.appo_depart_list, "field 'mRecyclerView'", RecyclerViewWithRefresh.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppoDepartListActivity target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
    }
}
