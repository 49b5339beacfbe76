/*
 * Lets the user recover a transaction password by entering an ID number, a new password twice and
 * an SMS code sent to the masked phone number shown, then tapping the title bar's right action.
 * Submitting is two requests in a fixed order. feathToken checks the inputs and fetches a token,
 * and its success handler stores that token in tranToken before calling savePwd. savePwd checks
 * the inputs again, RSA-encrypts the new password with the token and posts the reset. getCode
 * requests the SMS code on its own and starts the button countdown, and a successful reset returns
 * RESULT_OK and closes the screen.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.mine.bean.UPPToken;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.GenderUtils;
import com.taltalio.healthlinyi.utils.crypto.RsaEncryptor;
import com.taltalio.healthlinyi.utils.validator.IdNoValidator;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;
import com.taltalio.healthlinyi.weight.textview.IdentifyCode;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ResetTranPwdActivity extends BaseActivity {

    @BindView(R.id.reset_idno)
    EditText mIdno;//身份证

    @BindView(R.id.reset_password)
    EditText mPwd;//密码

    @BindView(R.id.reset_password_confirm)
    EditText mCPwd;//密码

    @BindView(R.id.reset_password_code)
    EditText mCode;//验证码

    @BindView(R.id.reset_password_phone)
    TextView mPhone;//电话


    /**
     * Button that requests the SMS code; the shared text watcher enables it only while
     * validate(false) passes, that is, while the ID number and both password fields are non-empty.
     */
    @BindView(R.id.reset_password_identify)
    IdentifyCode mIdentify;

    /**
     * Token from portal.app.fetchToken, set only on feathToken's success path and used by savePwd
     * as the encryption input, so savePwd has to run after a successful fetch.
     */
    private String tranToken;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_reset_tranpwd;
    }


    @Override
    protected void onInitialization(Bundle savedInstanceState) {


        // The right-hand "完成" (done) action starts the whole submit chain through feathToken.
        TitleBarManager titleBarManager = new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(
                        TextViewFactory.createText("找回支付密码", R.color.topbar_text_color_black))
                .setRightClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        feathToken();
                    }
                })
                .setRightText("完成")
                .build();
        titleBarManager.setRightTextColor(R.color.topbar_text_color_enable);

        mIdentify.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getCode();
            }
        });

        // getCode sends an empty parameter map, so this number is only displayed and is never read
        // back from the view.
        mPhone.setText(StringUtils2.maskPhone(UserSession.getInstance().getPhone2()));


        // One watcher is shared by four views, and every edit re-runs validate(false), which never
        // toasts, to enable or disable the code button; mCode is not watched, so the code field
        // has no effect on the button.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mIdentify.setEnabled(validate(false));
            }
        };

        mPhone.addTextChangedListener(watcher);
        mIdno.addTextChangedListener(watcher);
        mPwd.addTextChangedListener(watcher);
        mCPwd.addTextChangedListener(watcher);
    }


    /**
     * Runs its checks in order, and the first failing check shows a toast and stops; for example,
     * a valid ID, code "1234", and passwords "123456" and "123457" pass three checks and stop at
     * the mismatch toast before any request is sent.
     */
    public void feathToken() {

        String idno = mIdno.getText().toString();
        // validate returns an error message that is empty when the number is accepted, and a
        // non-empty message is shown to the user as it is.
        String error = IdNoValidator.validate(idno);

        if (!StringUtils2.isEmpty(error)) {
            ToastUtils2.show(error);
            return;
        }
        if (StringUtils2.isEmpty(mCode.getText().toString())) {
            showToast("验证码不能为空");
            return;
        }
        if (!IdNoValidator.isValidPassword(mPwd.getText().toString())) {
            showToast("密码长度不能短于6位");
            return;
        }

        if (!mPwd.getText().toString().equals(mCPwd.getText().toString())) {
            showToast("两次输入密码不一样");
            return;
        }

        Map<String, String> params = new HashMap<>();
        showDialog();
        // The token request carries no parameters; both callbacks check isDestroyed first because
        // the reply can arrive after the screen has closed.
        ApiClient.request("portal.app.fetchToken", params, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {

            @Override
            public void onError(Call call, Exception ex, int id) {
                if (ResetTranPwdActivity.this.isDestroyed()) {
                    return;
                }
                dismissDialog();
                ToastUtils2.show("加载失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (ResetTranPwdActivity.this.isDestroyed()) {
                    return;

                }
                dismissDialog();
                if (response != null) {
                    // "000000" is the success code for all three requests here; any other code, a
                    // null response or a missing token all end in the same load-failure toast.
                    if ("000000".equals(response.getRespCode())) {
                        UPPToken uppToken = ResponseParser.parse(response, UPPToken.class);

                        if (uppToken != null && uppToken.getToken() != null) {
                            tranToken = uppToken.getToken();
                            // The dialog is already dismissed when savePwd starts, and savePwd
                            // does not open a new one before its own request.
                            savePwd();
                        } else {
                            ToastUtils2.show("加载失败");
                        }
                    } else {
                        ToastUtils2.show("加载失败");
                    }
                } else {
                    ToastUtils2.show("加载失败");
                }
            }
        });
    }


    /**
     * Does no input checks and sends an empty parameter map; on success it starts a 60-second
     * countdown on the code button, and the null check skips this if the view field has been
     * cleared.
     */
    public void getCode() {

        Map<String, String> params = new HashMap<>();
        showDialog();
        ApiClient.request("portal.app.authCode", params, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception ex, int id) {
                if (ResetTranPwdActivity.this.isDestroyed()) {
                    return;
                }
                dismissDialog();
                ToastUtils2.show("发送短信失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (ResetTranPwdActivity.this.isDestroyed()) {
                    return;
                }
                dismissDialog();
                if (response != null) {
                    if ("000000".equals(response.getRespCode())) {
                        ToastUtils2.show("短信发送成功");
                        if (mIdentify != null)
                            mIdentify.startCountDown(60);



                    } else {
                        ToastUtils2.show("发送短信失败");
                    }
                } else {
                    ToastUtils2.show("发送短信失败");
                }
            }
        });
    }


    public void savePwd() {
        // Repeats the empty checks with toasts, plus the code, length and match checks, because
        // savePwd reads the fields again at send time, after the token round trip.
        if (!validate(true)) {
            return;
        }
        if (StringUtils2.isEmpty(mCode.getText().toString())) {
            showToast("验证码不能为空");
            return;
        }
        if (!IdNoValidator.isValidPassword(mPwd.getText().toString())) {
            showToast("密码长度不能短于6位");
            return;
        }

        if (!mPwd.getText().toString().equals(mCPwd.getText().toString())) {
            showToast("两次输入密码不一样");
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The ID number and SMS code are sent as typed; only the new password is encrypted with
        // tranToken, and the confirmation field is not sent.
        params.put("idNo", mIdno.getText().toString());
        params.put("newPwd", new RsaEncryptor().encryptPassword(tranToken, mPwd.getText().toString()));
        params.put("authCode", mCode.getText().toString());


        ApiClient.request("portal.app.resetPwd", params, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception ex, int id) {
                if (ResetTranPwdActivity.this.isDestroyed()) {
                    return;
                }
                dismissDialog();
                ToastUtils2.show("重置密码失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (ResetTranPwdActivity.this.isDestroyed()) {
                    return;
                }
                dismissDialog();
                if (response != null) {
                    if ("000000".equals(response.getRespCode())) {
                        ToastUtils2.show("交易密码重置成功");
                        // RESULT_OK tells the calling screen that the reset succeeded, and doBack
                        // then closes this one.
                        setResult(RESULT_OK);
                        doBack();
                    } else {
                        ToastUtils2.show("重置密码失败");
                    }
                } else {
                    ToastUtils2.show("重置密码失败");
                }
            }
        });
    }


    /**
     * Checks only that the ID number, new password and confirmation are non-empty, in that order,
     * returning false at the first empty one; alert decides whether a toast explains it. Code,
     * length and match are checked by the callers instead.
     */
    public boolean validate(boolean alert) {

        if (StringUtils2.isEditEmpty(mIdno)) {
            if (alert)
                showToast("身份证不能为空");

            return false;
        }


        if (StringUtils2.isEditEmpty(mPwd)) {
            if (alert)
                showToast("新密码不能为空");

            return false;
        }
        if (StringUtils2.isEditEmpty(mCPwd)) {
            if (alert)
                showToast("重输密码不能为空");

            return false;
        }

        return true;
    }


}
