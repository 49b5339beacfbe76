/*
 * Lets the signed-in user replace their phone number in two steps. First, getCode checks the typed
 * number and asks the server to send an SMS code. Then the title bar's right button runs
 * changePhone, which sends the new number with the typed code. The phone field's watcher enables
 * the code button only while the text is a valid phone, and the token from the launching intent
 * goes with the code request. Both requests show a dialog and ignore their result if the activity
 * is already destroyed. On success the session is cleared and the login screen opens, prefilled
 * with the new number.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.ylz.ehui.common.bean.CommonUserInfos;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.validator.IdNoValidator;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;
import com.taltalio.healthlinyi.weight.textview.IdentifyCode;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ChangePhoneActivity extends BaseActivity {
    @BindView(R.id.change_phone_phone)
    EditText mPhone;
    @BindView(R.id.change_phone_code)
    EditText mCode;
    @BindView(R.id.change_phone_identify)
    IdentifyCode mIdentify;

    /**
     * Token read from the launching intent's "tn" extra in onInitialization. It is null if the
     * caller passed none, and it is sent only with the SMS code request.
     */
    String tn;

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createTitle("修改手机号",R.color.topbar_text_color_black))
                .setRightClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        changePhone();
                    }
                })
                .setRightText("完成")
                .build()
                .setRightTextColor(R.color.topbar_text_color_enable);
        tn=getIntent().getStringExtra("tn");

        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so the code button is clickable only while the whole text
                // passes the phone check; an empty field leaves it disabled.
                mIdentify.setEnabled(IdNoValidator.isValidPhone(editable.toString()));
            }
        });

        mIdentify.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getCode();
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_change_phone;
    }

    /**
     * 获取验证码
     */
    public void getCode(){
        String phone=mPhone.getText().toString();
        // Current number from the session. A typed number equal to it is rejected below, so this
        // method never requests a code for the unchanged phone.
        String imei=UserSession.getInstance().getPhone2();
        if(StringUtils2.isEmpty(phone)){
            showToast("请输入手机号");
            return;
        }
        if(!IdNoValidator.isValidPhone(phone)){
            showToast("请输入正确的手机号");
            return;
        }
        if(phone.equals(imei)){
            showToast("请输入新的手机号");
            return;
        }

        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("phone", mPhone.getText().toString());
        map.put("token", tn);
        // Callbacks may run after the screen has closed, so each one first returns on
        // isDestroyed() before touching the dialog or views.
        ApiClient.request("portal.app.sendValidCode4ModifyPhone", map, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) return;
                dismissDialog();
                ToastUtils2.showError("发送短信失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) return;
                dismissDialog();
                // Success is recognised only when respCode is exactly "000000". A null response or
                // any other code shows the server's message, or a fixed text when that message is
                // empty.
                if (response != null && "000000".equals(response.getRespCode())) {
                    showToast("短信发送成功");
                    if (mIdentify != null) {
                        // Starts the code button's countdown with 60, and only after the server
                        // accepted the request.
                        mIdentify.startCountDown(60);
                    }
                } else {
                    ToastUtils2.showError(response == null || StringUtils2.isEmpty(response.getRespMsg()) ? "发送短信失败" : response.getRespMsg());
                }
            }
        });
    }

    /**
     * 修改手机号
     */
    public void changePhone(){
        final String newPhone=mPhone.getText().toString();
        // Captured before the request, so it survives clearUserData below and can be passed to
        // AppPrefs.updateLoginPhone as the number being replaced.
        final String oldPhone=UserSession.getInstance().getPhone2();
        String code = mCode.getText().toString();
        if(StringUtils2.isEmpty(newPhone)){
            showToast("请输入手机号");
            return;
        }
        if(!IdNoValidator.isValidPhone(newPhone)){
            showToast("请输入正确的手机号");
            return;
        }
        if(StringUtils2.isEmpty(code)){
            showToast("请输入验证码");
            return;
        }
        // Only the length is checked: "12345" is rejected, while any text of six or more
        // characters is sent as is.
        if(code.length() < 6){
            showToast("请输入正确的验证码");
            return;
        }
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("newPhone", newPhone);
        map.put("verifyCode", code);
        map.put("action", "MODIFYPHONE");
        ApiClient.request("portal.app.confirmModifyPhone", map, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) return;
                dismissDialog();
                ToastUtils2.showError("修改手机号失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) return;
                dismissDialog();
                if (response != null && "000000".equals(response.getRespCode())) {
                    if (isFinishing()) return;
                    // The new number is written to the shared user info and to prefs first. Then
                    // the session is cleared, and only after that does the login screen start with
                    // the new number in its "phone" extra.
                    CommonUserInfos.getInstance().setPhone(newPhone);
                    AppPrefs.updateLoginPhone(oldPhone,newPhone);
                    ToastUtils2.showSuccess("手机号修改成功");
                    UserSession.getInstance().clearUserData();

                    Intent intent = new Intent(ChangePhoneActivity.this, LoginActivity.class);
                    intent.putExtra("phone", newPhone);
                    ActivityUtils2.startActivityWithIntent(ChangePhoneActivity.this, intent);
                } else {
                    ToastUtils2.showError("修改手机号失败");
                }
            }
        });
    }
}
