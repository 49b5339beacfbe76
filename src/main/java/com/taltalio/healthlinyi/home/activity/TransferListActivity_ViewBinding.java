/*
 * Binds the four entry views of TransferListActivity and releases them on unbind. Lookups start at
 * the given source view, or at the window's decor view for the one-argument constructor, so the
 * content view must already be set. unbind nulls target before the fields, so a second call throws
 * IllegalStateException.
 */
package com.taltalio.healthlinyi.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class TransferListActivity_ViewBinding implements Unbinder {
  private TransferListActivity target;

  @UiThread
  public TransferListActivity_ViewBinding(TransferListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferListActivity_ViewBinding(TransferListActivity target, View source) {
    this.target = target;

    // findRequiredView throws when an id is missing, naming the field in its message, so all four
    // ids must exist in the activity's layout.
    target.mTransfer = Utils.findRequiredView(source, R.id.transfer_list_transfer, "field 'mTransfer'");
    target.mFamily = Utils.findRequiredView(source, R.id.transfer_list_family, "field 'mFamily'");
    target.mBankUp = Utils.findRequiredView(source, R.id.transfer_list_bankup, "field 'mBankUp'");
    target.mIncome = Utils.findRequiredView(source, R.id.transfer_list_income, "field 'mIncome'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTransfer = null;
    target.mFamily = null;
    target.mBankUp = null;
    target.mIncome = null;
  }
}
