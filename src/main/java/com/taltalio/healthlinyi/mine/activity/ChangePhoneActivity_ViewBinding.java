/*
 * Wires ChangePhoneActivity's three view fields to views found by id under a root view, and unbind
 * later sets them back to null. The lookup throws when a view is missing or of the wrong type, and
 * a second call to unbind throws.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.textview.IdentifyCode;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // Uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target, View source) {
    this.target = target;

    target.mPhone = Utils.findRequiredViewAsType(source, R.id.change_phone_phone, "field 'mPhone'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.change_phone_code, "field 'mCode'", EditText.class);
    target.mIdentify = Utils.findRequiredViewAsType(source, R.id.change_phone_identify, "field 'mIdentify'", IdentifyCode.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.mCode = null;
    target.mIdentify = null;
  }
}
