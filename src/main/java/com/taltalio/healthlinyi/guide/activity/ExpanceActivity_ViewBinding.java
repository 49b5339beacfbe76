/*
 * Attaches the two entry views of the expense page to the activity's fields and clears them on
 * unbind. The one-argument constructor uses the window's decor view as the search root.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class ExpanceActivity_ViewBinding implements Unbinder {
  private ExpanceActivity target;

  @UiThread
  public ExpanceActivity_ViewBinding(ExpanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpanceActivity_ViewBinding(ExpanceActivity target, View source) {
    this.target = target;

    // These fields are plain Views, so the lookup needs no cast. A missing id still fails with the
    // quoted field name in the error.
    target.mOutRecord = Utils.findRequiredView(source, R.id.expance_out_record, "field 'mOutRecord'");
    target.mInRecord = Utils.findRequiredView(source, R.id.expance_in_record, "field 'mInRecord'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpanceActivity target = this.target;
    // Clearing the target makes any later unbind throw, so it may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOutRecord = null;
    target.mInRecord = null;
  }
}
