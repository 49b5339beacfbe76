/*
 * Finds eighteen views of the account info screen by resource id and stores them in the activity's
 * fields. Unbind sets those same fields back to null. The activity and its view fields are the
 * only state the two steps share. The two constructors differ only in where the lookup starts.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

/**
 * Owns the link to one activity from construction until unbind; after unbind it holds nothing.
 */
public class AccountInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind call is detected.
   */
  private AccountInfoActivity target;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's current view tree.
   */
  @UiThread
  public AccountInfoActivity_ViewBinding(AccountInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The view passed in as source is the root for every lookup, so it must already hold the
   * inflated layout.
   */
  @UiThread
  public AccountInfoActivity_ViewBinding(AccountInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent or the view is not a
    // Button. The quoted field text names the field in that error message.
    target.mLogout = Utils.findRequiredViewAsType(source, R.id.login_out, "field 'mLogout'", Button.class);
    target.tvLogoff = Utils.findRequiredViewAsType(source, R.id.tvLogoff, "field 'tvLogoff'", TextView.class);
    target.mAccountPhoto = Utils.findRequiredViewAsType(source, R.id.account_info_photo, "field 'mAccountPhoto'", ImageView.class);
    target.mAccountName = Utils.findRequiredViewAsType(source, R.id.account_info_name, "field 'mAccountName'", TextView.class);
    target.mAccountSex = Utils.findRequiredViewAsType(source, R.id.account_info_sex, "field 'mAccountSex'", TextView.class);
    target.mAccountBirthday = Utils.findRequiredViewAsType(source, R.id.account_info_birthday, "field 'mAccountBirthday'", TextView.class);
    target.mAccountPhone = Utils.findRequiredViewAsType(source, R.id.account_info_phone, "field 'mAccountPhone'", TextView.class);
    target.mAccountPhoneLayout = Utils.findRequiredViewAsType(source, R.id.account_info_phone_layout, "field 'mAccountPhoneLayout'", LinearLayout.class);
    target.mAccountSbCardLayout = Utils.findRequiredViewAsType(source, R.id.account_info_sbcard_layout, "field 'mAccountSbCardLayout'", LinearLayout.class);
    target.mIdNoLayout = Utils.findRequiredViewAsType(source, R.id.ll_id_no, "field 'mIdNoLayout'", LinearLayout.class);
    target.mAccountIdno = Utils.findRequiredViewAsType(source, R.id.account_info_idno, "field 'mAccountIdno'", TextView.class);
    target.mIdTypeName = Utils.findRequiredViewAsType(source, R.id.tv_id_type_name, "field 'mIdTypeName'", TextView.class);
    target.mAccountSbcard = Utils.findRequiredViewAsType(source, R.id.account_info_sbcard, "field 'mAccountSbcard'", TextView.class);
    target.mUserLevelImg = Utils.findRequiredViewAsType(source, R.id.user_level_img, "field 'mUserLevelImg'", ImageView.class);
    target.mUserLevel = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'mUserLevel'", TextView.class);
    target.mIdentifyLayout = Utils.findRequiredViewAsType(source, R.id.account_info_identify, "field 'mIdentifyLayout'", LinearLayout.class);
    target.mSiCardLayout = Utils.findRequiredViewAsType(source, R.id.ll_account_info_si_card, "field 'mSiCardLayout'", LinearLayout.class);
    target.mSiCardNo = Utils.findRequiredViewAsType(source, R.id.tv_account_info_si_card, "field 'mSiCardNo'", TextView.class);
  }

  /**
   * Subclasses overriding this must call super so these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    AccountInfoActivity target = this.target;
    // Checked before anything else, so calling unbind twice throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even this pass leaves the binding marked as used.
    this.target = null;

    // Nulling every field drops the activity's references to its views; any code touching them
    // after unbind will see null.
    target.mLogout = null;
    target.tvLogoff = null;
    target.mAccountPhoto = null;
    target.mAccountName = null;
    target.mAccountSex = null;
    target.mAccountBirthday = null;
    target.mAccountPhone = null;
    target.mAccountPhoneLayout = null;
    target.mAccountSbCardLayout = null;
    target.mIdNoLayout = null;
    target.mAccountIdno = null;
    target.mIdTypeName = null;
    target.mAccountSbcard = null;
    target.mUserLevelImg = null;
    target.mUserLevel = null;
    target.mIdentifyLayout = null;
    target.mSiCardLayout = null;
    target.mSiCardNo = null;
  }
}
