/*
 * Binds the account list fragment's add button, list and finish button from an inflated view on
 * construction, and clears those fields on unbind. unbind may be called only once; a second call
 * throws IllegalStateException.
 */
package com.taltalio.healthlinyi.mine.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class SigninAccountListFragment_ViewBinding implements Unbinder {
  private SigninAccountListFragment target;

  @UiThread
  public SigninAccountListFragment_ViewBinding(SigninAccountListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mAddAccount = Utils.findRequiredViewAsType(source, R.id.bt_add_account, "field 'mAddAccount'", Button.class);
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv_account_list, "field 'mLv'", ListView.class);
    target.mFinish = Utils.findRequiredViewAsType(source, R.id.bt_finish, "field 'mFinish'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SigninAccountListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddAccount = null;
    target.mLv = null;
    target.mFinish = null;
  }
}
