/*
 * Wires LoginActivity's view fields and click handlers to the views under a root view, and undoes
 * that wiring on unbind. The constructor looks up each required view by id and stores it in the
 * matching activity field. For clickable views it also attaches a debouncing listener that calls
 * an activity method. Unbind nulls the activity fields and then detaches those listeners, so the
 * activity must not use the bound fields afterwards, and unbind may run only once per binding.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;
import com.taltalio.healthlinyi.weight.edittext.DropEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These fields keep each view that got a click listener, so unbind can detach the listener even
   * for views the activity holds no field for, such as the back, register and verify-code login
   * buttons.
   */
  private View viewPicCode;

  private View viewRequestVerifyCode;

  private View viewPasswordLogin;

  private View viewLocalHospital;

  private View viewLoginBack;

  private View viewLoginRegister;

  private View viewVerifyCodeLogin;

  /**
   * Uses the activity window's decor view as the root, so every id is searched for in the whole
   * window.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can call its methods; a missing id or a view of the
   * wrong type makes this constructor throw, with the field or method named in the message.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.mLogo = Utils.findRequiredViewAsType(source, R.id.login_logo, "field 'mLogo'", ImageView.class);
    target.mForgetPwd = Utils.findRequiredViewAsType(source, R.id.login_forget_password, "field 'mForgetPwd'", Button.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.login_submit, "field 'mLogin'", Button.class);
    target.loginUsername = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'loginUsername'", DropEditText.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    target.mShowPwdTb = Utils.findRequiredViewAsType(source, R.id.login_show_pwd_tb, "field 'mShowPwdTb'", ToggleButton.class);
    target.mUrlLayout = Utils.findRequiredViewAsType(source, R.id.rg_url_layout, "field 'mUrlLayout'", RadioGroup.class);
    target.llPicCodeLayout = Utils.findRequiredViewAsType(source, R.id.ll_pic_code_layout, "field 'llPicCodeLayout'", LinearLayout.class);
    // viewDivider and the local hospital divider are bound as plain View, so no type check is made
    // for them.
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
    target.llVerifyCodeLayout = Utils.findRequiredViewAsType(source, R.id.ll_verify_code_layout, "field 'llVerifyCodeLayout'", LinearLayout.class);
    target.rlytVerifyCodeLogin = Utils.findRequiredViewAsType(source, R.id.rlyt_verify_code_login, "field 'rlytVerifyCodeLogin'", RelativeLayout.class);
    target.etPicCode = Utils.findRequiredViewAsType(source, R.id.et_pic_code, "field 'etPicCode'", ClearEditText.class);
    target.mVerifyCodeView = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mVerifyCodeView'", ClearEditText.class);
    // view is reused for every clickable lookup: it is found once, cast into the activity field,
    // saved in the binding's own field, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ivPicCode, "field 'ivPicCode' and method 'getPicCode'");
    target.ivPicCode = Utils.castView(view, R.id.ivPicCode, "field 'ivPicCode'", ImageView.class);
    viewPicCode = view;
    // The debouncing listener drops a click that arrives before the main thread re-enables it
    // after the previous one, so a fast double tap on the picture code image calls getPicCode
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getPicCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_request_verify_code, "field 'mRequestVerifyCode' and method 'requestVerifyCode'");
    target.mRequestVerifyCode = Utils.castView(view, R.id.bt_request_verify_code, "field 'mRequestVerifyCode'", Button.class);
    viewRequestVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.requestVerifyCode();
      }
    });
    target.llPswLayout = Utils.findRequiredViewAsType(source, R.id.ll_psw_layout, "field 'llPswLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_password_login, "field 'btnPasswordLogin' and method 'passwordLogin'");
    target.btnPasswordLogin = Utils.castView(view, R.id.btn_password_login, "field 'btnPasswordLogin'", Button.class);
    viewPasswordLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.passwordLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_local_hospital, "field 'llytLocalHospital' and method 'selectHospital'");
    target.llytLocalHospital = Utils.castView(view, R.id.llyt_local_hospital, "field 'llytLocalHospital'", LinearLayout.class);
    viewLocalHospital = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectHospital();
      }
    });
    target.viewLocalHospitalDivider = Utils.findRequiredView(source, R.id.view_local_hospital_divider, "field 'viewLocalHospitalDivider'");
    target.tvReceiveCardHospitalTip = Utils.findRequiredViewAsType(source, R.id.tv_receive_card_hospital_tip, "field 'tvReceiveCardHospitalTip'", TextView.class);
    target.tvLocalHospital = Utils.findRequiredViewAsType(source, R.id.tv_local_hospital, "field 'tvLocalHospital'", TextView.class);
    target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.cbProtocol, "field 'cbProtocol'", CheckBox.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tvProtocol, "field 'tvProtocol'", TextView.class);
    // The back, register and verify-code login views are looked up only for their click handlers;
    // no activity field receives them.
    view = Utils.findRequiredView(source, R.id.login_back, "method 'back'");
    viewLoginBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register, "method 'register'");
    viewLoginRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_verify_code_login, "method 'verifyCodeLogin'");
    viewVerifyCodeLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verifyCodeLogin();
      }
    });
  }

  /**
   * Fields are nulled first and listeners detached after; each saved view is non-null here because
   * the constructor sets all seven before it returns.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later call hit the exception above.
    this.target = null;

    target.mLogo = null;
    target.mForgetPwd = null;
    target.mLogin = null;
    target.loginUsername = null;
    target.loginPassword = null;
    target.mShowPwdTb = null;
    target.mUrlLayout = null;
    target.llPicCodeLayout = null;
    target.viewDivider = null;
    target.llVerifyCodeLayout = null;
    target.rlytVerifyCodeLogin = null;
    target.etPicCode = null;
    target.mVerifyCodeView = null;
    target.ivPicCode = null;
    target.mRequestVerifyCode = null;
    target.llPswLayout = null;
    target.btnPasswordLogin = null;
    target.llytLocalHospital = null;
    target.viewLocalHospitalDivider = null;
    target.tvReceiveCardHospitalTip = null;
    target.tvLocalHospital = null;
    target.cbProtocol = null;
    target.tvProtocol = null;

    // Removing the listeners stops a late click from calling into the activity after its fields
    // are null.
    viewPicCode.setOnClickListener(null);
    viewPicCode = null;
    viewRequestVerifyCode.setOnClickListener(null);
    viewRequestVerifyCode = null;
    viewPasswordLogin.setOnClickListener(null);
    viewPasswordLogin = null;
    viewLocalHospital.setOnClickListener(null);
    viewLocalHospital = null;
    viewLoginBack.setOnClickListener(null);
    viewLoginBack = null;
    viewLoginRegister.setOnClickListener(null);
    viewLoginRegister = null;
    viewVerifyCodeLogin.setOnClickListener(null);
    viewVerifyCodeLogin = null;
  }
}
