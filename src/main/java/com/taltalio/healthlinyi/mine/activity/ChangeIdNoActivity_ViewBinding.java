/*
 * Fills ChangeIdNoActivity's input field and old-number label from a root view, and clears them in
 * unbind. The one-argument constructor uses the window's decor view as the root. A missing id or a
 * view of the wrong class throws during binding. unbind works once; a later call throws
 * IllegalStateException.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;

public class ChangeIdNoActivity_ViewBinding implements Unbinder {
  private ChangeIdNoActivity target;

  @UiThread
  public ChangeIdNoActivity_ViewBinding(ChangeIdNoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeIdNoActivity_ViewBinding(ChangeIdNoActivity target, View source) {
    this.target = target;

    target.mIdNoInput = Utils.findRequiredViewAsType(source, R.id.et_id_no, "field 'mIdNoInput'", ClearEditText.class);
    target.mOldIdNo = Utils.findRequiredViewAsType(source, R.id.tv_old_id_no, "field 'mOldIdNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields are nulled, which is what makes a repeated unbind
    // fail at the null check.
    ChangeIdNoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdNoInput = null;
    target.mOldIdNo = null;
  }
}
