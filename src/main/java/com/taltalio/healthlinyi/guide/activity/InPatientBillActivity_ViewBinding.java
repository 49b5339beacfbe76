/*
 * Binds the bill list of InPatientBillActivity to its RecyclerViewWithRefresh view on construction
 * and clears that reference on unbind. The one-argument constructor uses the activity's window
 * decor view as the source to search.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;

public class InPatientBillActivity_ViewBinding implements Unbinder {
  private InPatientBillActivity target;

  @UiThread
  public InPatientBillActivity_ViewBinding(InPatientBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    InPatientBillActivity target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }

  @UiThread
  public InPatientBillActivity_ViewBinding(InPatientBillActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists under source or if it is not a
    // RecyclerViewWithRefresh, naming the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source,
      R.id.in_patient_patient_bill_list, "field 'mRecyclerView'", RecyclerViewWithRefresh.class);
  }
}
