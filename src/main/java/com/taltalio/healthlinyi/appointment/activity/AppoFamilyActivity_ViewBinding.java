/*
 * Binds the one RecyclerViewWithRefresh of AppoFamilyActivity into its mRecyclerView field and
 * sets that field back to null on unbind.
 */
package com.taltalio.healthlinyi.appointment.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;

public class AppoFamilyActivity_ViewBinding implements Unbinder {
    private AppoFamilyActivity target;

    @UiThread
    public AppoFamilyActivity_ViewBinding(AppoFamilyActivity target) {
        // With no explicit source, views are looked up from the activity window's decor view, so
        // the whole content tree is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppoFamilyActivity_ViewBinding(AppoFamilyActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the inflated layout or the view
        // has another type, so the field is never left null after binding.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.appo_family_list, "field 'mRecyclerView'", RecyclerViewWithRefresh.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppoFamilyActivity target = this.target;
        // unbind is single-use: target is cleared on the first call, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
