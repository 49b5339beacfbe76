/*
 * Wires ChangeSbcardActivity's editable new-card field and its old-card label to views found by
 * id, and clears them in unbind. A missing or wrongly typed view makes the lookup throw, and
 * calling unbind a second time throws IllegalStateException.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class ChangeSbcardActivity_ViewBinding implements Unbinder {
  private ChangeSbcardActivity target;

  @UiThread
  public ChangeSbcardActivity_ViewBinding(ChangeSbcardActivity target) {
    // Searches the activity window's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeSbcardActivity_ViewBinding(ChangeSbcardActivity target, View source) {
    this.target = target;

    target.mAfcard = Utils.findRequiredViewAsType(source, R.id.change_sbcard_afcard, "field 'mAfcard'", EditText.class);
    target.mBfcard = Utils.findRequiredViewAsType(source, R.id.change_sbcard_bfcard, "field 'mBfcard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeSbcardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAfcard = null;
    target.mBfcard = null;
  }
}
