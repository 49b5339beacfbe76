/*
 * Sets and clears CardRecordActivity's no-data layout field by view id, searching the activity's
 * decor view unless another source view is given.
 */
package com.taltalio.healthlinyi.home.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class CardRecordActivity_ViewBinding implements Unbinder {
  private CardRecordActivity target;

  @UiThread
  public CardRecordActivity_ViewBinding(CardRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardRecordActivity_ViewBinding(CardRecordActivity target, View source) {
    this.target = target;

    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardRecordActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llytNoData = null;
  }
}
