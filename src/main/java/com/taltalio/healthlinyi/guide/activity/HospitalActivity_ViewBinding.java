/*
 * Binds the single view field of HospitalActivity. The two-argument constructor finds
 * R.id.guide_list in the given root and stores it in mHospList. unbind clears that field and the
 * target, so a second unbind throws IllegalStateException.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;

public class HospitalActivity_ViewBinding implements Unbinder {
  private HospitalActivity target;

  @UiThread
  public HospitalActivity_ViewBinding(HospitalActivity target) {
    // Uses the activity window's decor view as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHospList = null;
  }

  @UiThread
  public HospitalActivity_ViewBinding(HospitalActivity target, View source) {
    this.target = target;

    target.mHospList = Utils.findRequiredViewAsType(source, R.id.guide_list, "field 'mHospList'", RecyclerViewWithRefresh.class);
  }
}
