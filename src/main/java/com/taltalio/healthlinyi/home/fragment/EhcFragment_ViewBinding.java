/*
 * Ties each view field of EhcFragment to its view in the inflated layout and releases them again,
 * following the ButterKnife binder pattern. The constructor looks up every id in the source view
 * with required lookups, which throw when a view is missing, and casts typed fields to their view
 * class. unbind clears the fragment reference and every field, so the fragment must not touch
 * these views afterwards; a second unbind throws.
 */
package com.taltalio.healthlinyi.home.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class EhcFragment_ViewBinding implements Unbinder {
  /**
   * Target fragment; null once unbind has run, which is how a repeated unbind is detected.
   */
  private EhcFragment fragment;

  @UiThread
  public EhcFragment_ViewBinding(EhcFragment target, View source) {
    this.fragment = target;

    // The string argument names the field in the error message when the id is not found in source.
    target.mQrcodeImage = Utils.findRequiredViewAsType(source, R.id.ech_qrcode, "field 'mQrcodeImage'", ImageView.class);
    // mLoading and qrCodeError are declared as plain View, so they use the untyped lookup without
    // a cast.
    target.mLoading = Utils.findRequiredView(source, R.id.ehc_loading, "field 'mLoading'");
    target.qrCodeError = Utils.findRequiredView(source, R.id.ll_ehc_qr_code_error, "field 'qrCodeError'");
    target.mName = Utils.findRequiredViewAsType(source, R.id.ehc_name, "field 'mName'", TextView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.ehc_sex, "field 'mSex'", TextView.class);
    target.mCardNo = Utils.findRequiredViewAsType(source, R.id.ehc_cardno, "field 'mCardNo'", TextView.class);
    target.mUpdateTip = Utils.findRequiredViewAsType(source, R.id.tv_ehc_card_update_tip, "field 'mUpdateTip'", TextView.class);
    target.mImgLogin = Utils.findRequiredViewAsType(source, R.id.ehc_image_logo, "field 'mImgLogin'", ImageView.class);
    target.ivEhcUse = Utils.findRequiredViewAsType(source, R.id.iv_ehc_use, "field 'ivEhcUse'", ImageView.class);
    target.mPaymentLayout = Utils.findRequiredViewAsType(source, R.id.rl_payment, "field 'mPaymentLayout'", RelativeLayout.class);
    target.payTypeTip = Utils.findRequiredViewAsType(source, R.id.tv_ehc_pay_type_tip, "field 'payTypeTip'", TextView.class);
    target.payType = Utils.findRequiredViewAsType(source, R.id.tv_ehc_pay_type, "field 'payType'", TextView.class);
    target.editFamily = Utils.findRequiredViewAsType(source, R.id.tv_ehc_edit_family, "field 'editFamily'", TextView.class);
    target.mEditFamilyLayout = Utils.findRequiredViewAsType(source, R.id.ll_ech_edit_family, "field 'mEditFamilyLayout'", LinearLayout.class);
    target.llytElectricSocialCode = Utils.findRequiredViewAsType(source, R.id.llyt_electric_social_code, "field 'llytElectricSocialCode'", LinearLayout.class);
    target.mReloadQrcode = Utils.findRequiredViewAsType(source, R.id.bt_reload_qrcode, "field 'mReloadQrcode'", Button.class);
    target.ivEhcEditIcon = Utils.findRequiredViewAsType(source, R.id.iv_ehc_edit_icon, "field 'ivEhcEditIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EhcFragment target = this.fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the guard above.
    this.fragment = null;

    target.mQrcodeImage = null;
    target.mLoading = null;
    target.qrCodeError = null;
    target.mName = null;
    target.mSex = null;
    target.mCardNo = null;
    target.mUpdateTip = null;
    target.mImgLogin = null;
    target.ivEhcUse = null;
    target.mPaymentLayout = null;
    target.payTypeTip = null;
    target.payType = null;
    target.editFamily = null;
    target.mEditFamilyLayout = null;
    target.llytElectricSocialCode = null;
    target.mReloadQrcode = null;
    target.ivEhcEditIcon = null;
  }
}
