/*
 * Binds the ListView and PageStateView of AppoListActivity into its mListView and pageStateView
 * fields by id, and nulls both fields again on unbind.
 */
package com.taltalio.healthlinyi.appointment.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.layout.PageStateView;

public class AppoListActivity_ViewBinding implements Unbinder {
    private AppoListActivity target;

    @UiThread
    public AppoListActivity_ViewBinding(AppoListActivity target) {
        // Without an explicit source view, both lookups search the activity's full window,
        // starting from the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppoListActivity_ViewBinding(AppoListActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view is of another type, so a layout that
        // lacks either view fails at bind time.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.appo_list, "field 'mListView'", ListView.class);
        target.pageStateView = Utils.findRequiredViewAsType(source, R.id.page_state, "field 'pageStateView'", PageStateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppoListActivity target = this.target;
        // unbind can run only once. The first call clears target, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Both view fields are nulled so the activity no longer holds these views after unbinding.
        target.mListView = null;
        target.pageStateView = null;
    }
}
