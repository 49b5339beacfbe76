/*
 * Binds the one field of OutPatientBillActivity, the refreshable list, to the view with id
 * out_patient_patient_bill_list, and clears it on unbind. A second unbind throws because the first
 * one nulls target.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;

public class OutPatientBillActivity_ViewBinding implements Unbinder {
  private OutPatientBillActivity target;

  /**
   * Uses the window's decor view as the lookup root.
   */
  @UiThread
  public OutPatientBillActivity_ViewBinding(OutPatientBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    OutPatientBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }

  @UiThread
  public OutPatientBillActivity_ViewBinding(OutPatientBillActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerViewWithRefresh.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.out_patient_patient_bill_list, "field 'mRecyclerView'", RecyclerViewWithRefresh.class);
  }
}
