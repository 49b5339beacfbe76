/*
 * Fills ChangeLoginPwdActivity's three password inputs by id from a root view, which defaults to
 * the window's decor view, and nulls them in unbind. Each lookup is required, so binding throws if
 * an id is missing or the view is not a ClearEditText. unbind clears target first, so a second
 * call throws IllegalStateException.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;

public class ChangeLoginPwdActivity_ViewBinding implements Unbinder {
  private ChangeLoginPwdActivity target;

  @UiThread
  public ChangeLoginPwdActivity_ViewBinding(ChangeLoginPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeLoginPwdActivity_ViewBinding(ChangeLoginPwdActivity target, View source) {
    this.target = target;

    // The description strings name the field in the error thrown when a lookup fails.
    target.mOPwd = Utils.findRequiredViewAsType(source, R.id.change_login_pwd_old, "field 'mOPwd'", ClearEditText.class);
    target.mNPwd = Utils.findRequiredViewAsType(source, R.id.change_login_pwd_new, "field 'mNPwd'", ClearEditText.class);
    target.mCPwd = Utils.findRequiredViewAsType(source, R.id.change_login_pwd_confirm, "field 'mCPwd'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so the fields can still be nulled after this.target is
    // cleared.
    ChangeLoginPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOPwd = null;
    target.mNPwd = null;
    target.mCPwd = null;
  }
}
