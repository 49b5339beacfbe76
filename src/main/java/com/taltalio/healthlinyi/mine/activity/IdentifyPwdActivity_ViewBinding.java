/*
 * Connects IdentifyPwdActivity's two view fields to the confirm button and password field under a
 * root view, and clears them again on unbind.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;

public class IdentifyPwdActivity_ViewBinding implements Unbinder {
  private IdentifyPwdActivity target;

  @UiThread
  public IdentifyPwdActivity_ViewBinding(IdentifyPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws with a message naming the field if the id is missing or the view has the
   * wrong type.
   */
  @UiThread
  public IdentifyPwdActivity_ViewBinding(IdentifyPwdActivity target, View source) {
    this.target = target;

    target.mConfirmPsw = Utils.findRequiredViewAsType(source, R.id.bt_confirm_psw, "field 'mConfirmPsw'", Button.class);
    target.mPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'mPsw'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentifyPwdActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirmPsw = null;
    target.mPsw = null;
  }
}
