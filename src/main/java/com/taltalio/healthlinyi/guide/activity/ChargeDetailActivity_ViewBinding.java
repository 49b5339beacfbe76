/*
 * Attaches the bill list RecyclerView to the activity's field and clears it again on unbind.
 * Without a source view it searches the activity's whole window.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class ChargeDetailActivity_ViewBinding implements Unbinder {
  private ChargeDetailActivity target;

  @UiThread
  public ChargeDetailActivity_ViewBinding(ChargeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeDetailActivity_ViewBinding(ChargeDetailActivity target, View source) {
    this.target = target;

    // The lookup finds the view by id and casts it to RecyclerView; the quoted field name only
    // appears in the error raised when the view is missing.
    target.mBillContent = Utils.findRequiredViewAsType(source, R.id.rv_charge_detail, "field 'mBillContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeDetailActivity target = this.target;
    // A second unbind finds the target already cleared and throws, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBillContent = null;
  }
}
