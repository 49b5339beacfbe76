/*
 * Looks up the ten views CardAddActivity uses by resource id and assigns them directly to its
 * fields. The root is the given view, or the window's decor view when the one-argument constructor
 * is used. Each lookup is a required one, so a missing view makes construction throw instead of
 * leaving a field null. unbind sets every field and the stored target to null. After that, the
 * null checks on mIdentify in afterTextChanged and in the SMS callback skip their work.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;
import com.taltalio.healthlinyi.weight.textview.IdentifyCode;

public class CardAddActivity_ViewBinding implements Unbinder {
  private CardAddActivity target;

  @UiThread
  public CardAddActivity_ViewBinding(CardAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardAddActivity_ViewBinding(CardAddActivity target, View source) {
    this.target = target;

    target.mCardNo = Utils.findRequiredViewAsType(source, R.id.activity_card_add_no, "field 'mCardNo'", ClearEditText.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.activity_card_add_logo, "field 'mLogo'", ImageView.class);
    target.mCardType = Utils.findRequiredViewAsType(source, R.id.activity_card_add_type, "field 'mCardType'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.activity_card_add_name, "field 'mName'", TextView.class);
    target.mIdNo = Utils.findRequiredViewAsType(source, R.id.activity_card_add_id, "field 'mIdNo'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.activity_card_add_phone, "field 'mPhone'", ClearEditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.card_add_code, "field 'mCode'", ClearEditText.class);
    target.mCardAddLayout = Utils.findRequiredViewAsType(source, R.id.activity_card_add_layout, "field 'mCardAddLayout'", LinearLayout.class);
    // This line binds the type-row divider as a plain View, so only its presence is checked and
    // not its class.
    target.mCardAddLine = Utils.findRequiredView(source, R.id.card_add_type_line, "field 'mCardAddLine'");
    target.mIdentify = Utils.findRequiredViewAsType(source, R.id.card_add_identify, "field 'mIdentify'", IdentifyCode.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardAddActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mCardNo = null;
    target.mLogo = null;
    target.mCardType = null;
    target.mName = null;
    target.mIdNo = null;
    target.mPhone = null;
    target.mCode = null;
    target.mCardAddLayout = null;
    target.mCardAddLine = null;
    target.mIdentify = null;
  }
}
