/*
 * Checks the user's login password with the server before a change of phone number, social
 * security card or ID number, then opens the screen for that change. A caller builds the launch
 * intent with getIntent, and onInitialization stores its channel in mChannel. The confirm button
 * runs validate, which sends the password. On a success code with a token, it starts the screen
 * picked by mChannel with that token and closes this one.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.mine.bean.UPPToken;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 输入密码-验证
 */
public class IdentifyPwdActivity extends BaseActivity{

    @BindView(R.id.bt_confirm_psw)
    Button mConfirmPsw;
    @BindView(R.id.et_psw)
    ClearEditText mPsw;

    /**
     * Read once in onInitialization from the channel extra, and 0 when the extra is absent; 0 or
     * any value outside 1 to 3 makes a verified password open no follow-up screen.
     */
    private int mChannel;//1：手机号；2：社保卡；3：身份证

    /**
     * Builds the intent that starts this screen; only a channel of 1, 2 or 3 leads to a change
     * screen after a successful check.
     */
    public static Intent getIntent(Context context, int channel){
        Intent intent = new Intent(context, IdentifyPwdActivity.class);
        intent.putExtra("channel",channel);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_identify_pwd;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        TitleBarManager.TitleBarBuilder builder = new TitleBarManager.TitleBarBuilder(getRootView());
        builder.setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("输入登录密码", R.color.topbar_text_color_black))
                .build();

        mConfirmPsw.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                validate();
            }
        });

        mChannel = getIntent().getIntExtra("channel", 0);
    }

    public void validate(){

        String psw = mPsw.getText().toString();
        if (StringUtils2.isEmpty(psw)) {
            showToast("请输入密码");
            return;
        }
        // Local checks run before any request: an empty field or anything under six characters is
        // rejected, so an entry such as 12345 shows the second toast and nothing is sent.
        if (psw.length() < 6) {
            showToast("请输入正确的密码");
            return;
        }

        // The progress dialog opened here is dismissed in both callbacks, but only while the
        // activity is still alive.
        showDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "MODIFYPHONE");
        map.put("password", psw);
        ApiClient.request("portal.app.validPassword", map, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A destroyed activity returns before touching its dialog or showing a toast,
                // since the reply may arrive after the user has left.
                if (isDestroyed()) return;
                dismissDialog();
                ToastUtils2.show("验证密码失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) return;
                dismissDialog();
                // Only the code 000000 counts as success; any other code or a null response falls
                // to the else branch.
                if (response != null && "000000".equals(response.getRespCode())) {
                    UPPToken uppToken = ResponseParser.parse(response, UPPToken.class);
                    if (uppToken == null || uppToken.getToken() == null) {
                        ToastUtils2.show("验证密码失败");
                        return;
                    }
                    // The token travels under the key tn; for example channel 2 starts
                    // ChangeSbcardActivity with tn set to the returned token.
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("tn", uppToken.getToken());
                    switch (mChannel) {
                        case 0:
                            break;
                        case 1:
                            ActivityUtils2.startActivityWithParams(IdentifyPwdActivity.this, ChangePhoneActivity.class, contentValues);
                            break;
                        case 2:
                            ActivityUtils2.startActivityWithParams(IdentifyPwdActivity.this, ChangeSbcardActivity.class, contentValues);
                            break;
                        case 3:
                            ActivityUtils2.startActivityWithParams(IdentifyPwdActivity.this, ChangeIdNoActivity.class, contentValues);
                            break;
                    }
                    // This screen closes after every verified password, including channel 0 where
                    // nothing else is opened.
                    doBack();
                } else {
                    // The server's message is shown when present, otherwise the generic failure
                    // text.
                    if (response == null || StringUtils2.isEmpty(response.getRespMsg())) {
                        ToastUtils2.show("验证密码失败");
                    } else {
                        ToastUtils2.show(response.getRespMsg());
                    }
                }
            }
        });
    }
}
