/*
 * Looks up CashActivity's balance input and its name, card and phone views by id and stores them
 * in the activity's fields. Clicks on the tip view go through a debouncing listener to
 * showTipDialog. The one-argument constructor searches the activity's decor view. unbind clears
 * every field, detaches the click listener and drops the target, so the binding holds no reference
 * to the activity afterwards.
 */
package com.taltalio.healthlinyi.home.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;

public class CashActivity_ViewBinding implements Unbinder {
  private CashActivity target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View view7f090175;

  @UiThread
  public CashActivity_ViewBinding(CashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashActivity_ViewBinding(final CashActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the given type; the
    // quoted text names the field in that error.
    target.mCashBalance = Utils.findRequiredViewAsType(source, R.id.cash_balance, "field 'mCashBalance'", ClearEditText.class);
    target.mCashName = Utils.findRequiredViewAsType(source, R.id.cash_name, "field 'mCashName'", TextView.class);
    target.mCashDefault = Utils.findRequiredViewAsType(source, R.id.cash_card_default, "field 'mCashDefault'", TextView.class);
    target.mCashId = Utils.findRequiredViewAsType(source, R.id.cash_id, "field 'mCashId'", TextView.class);
    target.mCashCardName = Utils.findRequiredViewAsType(source, R.id.cash_card_name, "field 'mCashCardName'", TextView.class);
    target.mCashPhone = Utils.findRequiredViewAsType(source, R.id.cash_phone, "field 'mCashPhone'", TextView.class);
    target.mCashCard = Utils.findRequiredViewAsType(source, R.id.cash_card, "field 'mCashCard'", TextView.class);
    target.mChangeCard = Utils.findRequiredView(source, R.id.cash_change_card, "field 'mChangeCard'");
    view7f090175 = Utils.findRequiredView(source, R.id.cash_tip, "method 'showTipDialog'");
    view7f090175.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTipDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CashActivity target = this.target;
    // unbind runs once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCashBalance = null;
    target.mCashName = null;
    target.mCashDefault = null;
    target.mCashId = null;
    target.mCashCardName = null;
    target.mCashPhone = null;
    target.mCashCard = null;
    target.mChangeCard = null;

    view7f090175.setOnClickListener(null);
    view7f090175 = null;
  }
}
