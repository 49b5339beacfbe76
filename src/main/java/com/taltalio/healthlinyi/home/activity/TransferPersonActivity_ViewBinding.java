/*
 * Binds TransferPersonActivity's six annotated views with Butter Knife: the constructors find each
 * view by id under the given root, which is the window's decor view by default, and store it in
 * the matching field. Binding fails if a view is missing or has another type. unbind sets those
 * fields back to null.
 */
package com.taltalio.healthlinyi.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class TransferPersonActivity_ViewBinding implements Unbinder {
  private TransferPersonActivity target;

  @UiThread
  public TransferPersonActivity_ViewBinding(TransferPersonActivity target) {
    // Uses the whole window as the search root, so views anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferPersonActivity_ViewBinding(TransferPersonActivity target, View source) {
    this.target = target;

    target.mPersonAccount = Utils.findRequiredViewAsType(source, R.id.transfer_person_account, "field 'mPersonAccount'", EditText.class);
    target.mPersonRemark = Utils.findRequiredViewAsType(source, R.id.transfer_person_remark, "field 'mPersonRemark'", EditText.class);
    target.mFastMoney = Utils.findRequiredViewAsType(source, R.id.transfer_person_fast_money, "field 'mFastMoney'", GridView.class);
    target.mPersonAmount = Utils.findRequiredViewAsType(source, R.id.transfer_person_amount, "field 'mPersonAmount'", EditText.class);
    target.mPersonBalance = Utils.findRequiredViewAsType(source, R.id.transfer_person_balance, "field 'mPersonBalance'", TextView.class);
    target.mPersonName = Utils.findRequiredViewAsType(source, R.id.transfer_person_name, "field 'mPersonName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferPersonActivity target = this.target;
    // target is set to null after the first call, so calling unbind a second time throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonAccount = null;
    target.mPersonRemark = null;
    target.mFastMoney = null;
    target.mPersonAmount = null;
    target.mPersonBalance = null;
    target.mPersonName = null;
  }
}
