/*
 * Fills the six view fields of TransferFamilyActivity by looking up their ids in a source view.
 * The one-argument constructor uses the window's decor view. unbind nulls every field and works
 * only once.
 */
package com.taltalio.healthlinyi.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;

public class TransferFamilyActivity_ViewBinding implements Unbinder {
  private TransferFamilyActivity target;

  @UiThread
  public TransferFamilyActivity_ViewBinding(TransferFamilyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferFamilyActivity_ViewBinding(TransferFamilyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, and the error
    // message names the field.
    target.mFamilyIcon = Utils.findRequiredViewAsType(source, R.id.transfer_family_icon, "field 'mFamilyIcon'", ImageView.class);
    target.mFamilyAccount = Utils.findRequiredViewAsType(source, R.id.transfer_family_account, "field 'mFamilyAccount'", TextView.class);
    target.mFamilyRemark = Utils.findRequiredViewAsType(source, R.id.transfer_family_remark, "field 'mFamilyRemark'", EditText.class);
    target.mFastMoney = Utils.findRequiredViewAsType(source, R.id.transfer_family_fast_money, "field 'mFastMoney'", GridView.class);
    target.mFamilyAmount = Utils.findRequiredViewAsType(source, R.id.transfer_family_amount, "field 'mFamilyAmount'", ClearEditText.class);
    target.mFamilyBalance = Utils.findRequiredViewAsType(source, R.id.transfer_family_balance, "field 'mFamilyBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferFamilyActivity target = this.target;
    // target also serves as the bound marker; clearing it first makes a second unbind throw
    // instead of silently nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFamilyIcon = null;
    target.mFamilyAccount = null;
    target.mFamilyRemark = null;
    target.mFastMoney = null;
    target.mFamilyAmount = null;
    target.mFamilyBalance = null;
  }
}
