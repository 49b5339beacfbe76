/*
 * Runs two independent server calls through ApiClient. sendCode asks for an SMS code and starts
 * the button's resend countdown. verify checks the form locally before sending the name, ID number
 * and code for certification. The phone shown on screen and the phone sent with the code are both
 * read from UserSession.getPhone2. Every callback first returns if the activity is destroyed, then
 * dismisses the dialog shown before the request; only the response code "000000" counts as
 * success.
 */
package com.taltalio.healthlinyi.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.home.bean.IdCertificationVONew;
import com.taltalio.healthlinyi.mine.cache.LoginHelper;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.utils.validator.IdNoValidator;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;
import com.taltalio.healthlinyi.weight.textview.IdentifyCode;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.ui.titlebar.TitleBarManager;
import com.ylz.ehui.utils.ToastUtils2;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 姓名+身份证认证 (from SigninVerifyTypeActivity): the user enters name and ID number and confirms
 * with an SMS code sent to the account's phone (portal.app.authCode); portal.sms.confirmdVerifyCode
 * then certifies the identity and returns the card, which is received like the Alipay path does:
 * auto-login, then ReceiveEhCardActivity.
 */
public class VerifyByNameAndId extends BaseActivity {

    private EditText mName;
    private EditText mIdNo;
    private EditText mCode;
    private IdentifyCode mIdentify;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_verify_by_name_and_id;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .showLeft()
                .setTitleView(TextViewFactory.createText("实名认证", R.color.topbar_text_color_black))
                .build();
        mName = (EditText) findViewById(R.id.et_verify_name);
        mIdNo = (EditText) findViewById(R.id.et_verify_id_no);
        mCode = (EditText) findViewById(R.id.et_verify_sms_code);
        mIdentify = (IdentifyCode) findViewById(R.id.ic_verify_send_code);
        ((TextView) findViewById(R.id.tv_verify_phone)).setText(StringUtils2.maskPhone(UserSession.getInstance().getPhone2()));
        mIdentify.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                sendCode();
            }
        });
        ((Button) findViewById(R.id.bt_verify_submit)).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                verify();
            }
        });
    }

    private void sendCode() {
        showDialog();
        // The request carries no parameters of its own, and the callback is built with the
        // application context from NetUtils rather than this activity.
        ApiClient.request("portal.app.authCode", new HashMap<String, String>(), new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A reply can arrive after the screen has closed; returning here keeps the dialog
                // calls off a destroyed activity.
                if (isDestroyed()) return;
                dismissDialog();
                ToastUtils2.show("验证码发送失败，请重试");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) return;
                dismissDialog();
                if ("000000".equals(response.getRespCode())) {
                    // The countdown is started only when the server has accepted the request.
                    mIdentify.startCountDown(60);
                    ToastUtils2.show("验证码已发送，请注意查收");
                } else {
                    // A failure that carries no server message falls back to the fixed retry text.
                    ToastUtils2.show(StringUtils2.isEmpty(response.getRespMsg()) ? "验证码发送失败，请重试" : response.getRespMsg());
                }
            }
        });
    }

    private void verify() {
        String name = mName.getText().toString().trim();
        String idNo = mIdNo.getText().toString().trim();
        // The checks run in order: name, ID number, then code. The first one that fails shows its
        // message, and no request is sent.
        if (StringUtils2.isEmpty(name)) {
            ToastUtils2.show("请输入姓名");
            return;
        }
        // The validator's result is used as an error message, and an empty result means the ID
        // number passed.
        String error = IdNoValidator.validate(idNo);
        if (!StringUtils2.isEmpty(error)) {
            ToastUtils2.show(error);
            return;
        }
        // The name and ID number are trimmed before use, but the code is sent exactly as typed.
        if (StringUtils2.isEditEmpty(mCode)) {
            ToastUtils2.show("请输入验证码");
            return;
        }
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("codeType", "HIGHCERT");
        params.put("phone", UserSession.getInstance().getPhone2());
        params.put("verifyCode", mCode.getText().toString());
        params.put("name", name);
        params.put("idNo", idNo);
        ApiClient.request("portal.sms.confirmdVerifyCode", params, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) return;
                dismissDialog();
                ToastUtils2.show("认证失败，请重试");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) return;
                dismissDialog();
                // Data is parsed only for "000000". A failure code and a success body that parses
                // to null both leave data null and take the error path below.
                IdCertificationVONew data = "000000".equals(response.getRespCode())
                        ? ResponseParser.parse(response, IdCertificationVONew.class) : null;
                if (data == null) {
                    ToastUtils2.show(StringUtils2.isEmpty(response.getRespMsg()) ? "认证失败，请重试" : response.getRespMsg());
                    return;
                }
                // autoLogin is called with null, and the card screen is started straight after.
                // This screen is finished after a delay rather than at once.
                LoginHelper.autoLogin(null);
                ActivityUtils2.startIntentThenFinishAfterDelay(VerifyByNameAndId.this, ReceiveEhCardActivity.getIntent(data));
            }
        });
    }
}
