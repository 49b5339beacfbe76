/*
 * Sets or changes the user's payment password. The session's cipher flag picks the mode: 0 hides
 * the old-password row, 1 shows it, and -1 first asks the server through queryUppInfo before
 * setPwdSetting applies the same choice and retitles the bar. The title bar's right button runs
 * feathToken, which checks the fields, fetches a token and hands it to submit. submit encrypts the
 * passwords with that token and sends them; on success it marks the session's payment info as set,
 * returns RESULT_OK and closes.
 */
package com.taltalio.healthlinyi.mine.activity;

import com.taltalio.healthlinyi.utils.validator.IdNoValidator;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.home.bean.UppInfo;
import com.taltalio.healthlinyi.mine.bean.UPPToken;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.GenderUtils;
import com.taltalio.healthlinyi.utils.crypto.RsaEncryptor;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ChangeTranPwdActivity extends BaseActivity {

    @BindView(R.id.change_tran_pwd_old_layout)
    LinearLayout mOPwdLayout;
    @BindView(R.id.change_tran_pwd_old)
    ClearEditText mOPwd;
    @BindView(R.id.change_tran_pwd_new)
    ClearEditText mNPwd;
    @BindView(R.id.change_tran_pwd_confirm)
    ClearEditText mCPwd;

    /**
     * Kept so that setPwdSetting can replace the title text once the cipher flag is known.
     */
    TitleBarManager commonTitleBarManager;

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        commonTitleBarManager = new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createTitle("支付密码", R.color.topbar_text_color_black))
                .setRightClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        feathToken();
                    }
                })
                .setRightText("完成")
                .build();
        commonTitleBarManager.setRightTextColor(R.color.topbar_text_color_enable);

        // The row is hidden at once for flag 0; for -1 its visibility waits for queryUppInfo's
        // reply.
        if (UserSession.getInstance().getCipherFlag() == 0) {
            mOPwdLayout.setVisibility(View.GONE);
        }

        if (UserSession.getInstance().getCipherFlag() == -1) {
            queryUppInfo();
        } else {
            setPwdSetting();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_change_tranpwd;
    }

    /**
     * 获取Token
     */
    public void feathToken() {
        // These checks run before the token request, so bad input never reaches the server. submit
        // repeats them on the field contents as they are when the token arrives.
        if (!validate(true)) return;
        if(!IdNoValidator.isValidPassword(mNPwd.getText().toString())){
            showToast("密码长度不能短于6位");
            return;
        }
        // Only the new password is checked for format. The confirmation must then match it
        // exactly, so "123456" and "1234567" are rejected as different.
        if (!mNPwd.getText().toString().equals(mCPwd.getText().toString())) {
            showToast("两次输入密码不一样");
            return;
        }
        showDialog();
        ApiClient.request("portal.app.fetchToken", new HashMap<String, String>(), new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) return;
                dismissDialog();
                ToastUtils2.showError("加载失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) return;
                dismissDialog();
                if (response != null && "000000".equals(response.getRespCode())) {
                    UPPToken token = ResponseParser.parse(response, UPPToken.class);
                    // A success code with no parsable token, or with a null token string, is
                    // treated as a failure, so submit is not reached without a token.
                    if (token != null && token.getToken() != null) {
                        submit(token.getToken());
                    } else {
                        ToastUtils2.showError("加载失败");
                    }
                } else {
                    ToastUtils2.showError("加载失败");
                }
            }
        });
    }

    /**
     * 获取支付密码设置情况(0=未设置,1=已设置)
     */
    public void queryUppInfo() {
        showDialog();
        ApiClient.request("portal.app.queryUppInfo", new HashMap<String, String>(), false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) return;
                dismissDialog();
                // A failed query only logs the stack trace after dismissing the dialog.
                // setPwdSetting is not called, so the title and the old-password row keep their
                // initial state.
                e.printStackTrace();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) return;
                dismissDialog();
                if (response != null && "000000".equals(response.getRespCode())) {
                    UppInfo uppInfo = ResponseParser.parse(response, UppInfo.class);
                    if (uppInfo != null) {
                        UserSession.getInstance().setUppInfo(uppInfo);
                    }
                }
                // Runs for every delivered response, successful or not, and reads the flag from
                // the session again after the stored UppInfo may have been replaced.
                setPwdSetting();
            }
        });
    }

    public void setPwdSetting() {
        // Only 0 and 1 are handled. Any other value, including -1 when the query did not change
        // it, leaves the row and the title unchanged.
        switch (UserSession.getInstance().getCipherFlag()) {
            case 0:
                mOPwdLayout.setVisibility(View.GONE);
                if (commonTitleBarManager != null) {
                    commonTitleBarManager.findViewByType(TextView.class).setText("设置支付密码");
                }
                break;
            case 1:
                mOPwdLayout.setVisibility(View.VISIBLE);
                if (commonTitleBarManager != null) {
                    commonTitleBarManager.findViewByType(TextView.class).setText("修改支付密码");
                }
                break;
        }
    }

    public void submit(String token) {
        if (!validate(true)) return;
        if(!IdNoValidator.isValidPassword(mNPwd.getText().toString())){
            showToast("密码长度不能短于6位");
            return;
        }
        if (!mNPwd.getText().toString().equals(mCPwd.getText().toString())) {
            showToast("两次输入密码不一样");
            return;
        }
        showDialog();
        Map<String, String> params = new HashMap<>();
        // oldPwd is sent only when the old field has text. When that field is left blank, as in
        // set mode with the row hidden, the request carries newPwd alone.
        if (!StringUtils2.isEditEmpty(mOPwd)) {   //旧密码
            // Each password is encrypted with the fetched token through a new RsaEncryptor, and
            // the map receives only the encrypted values.
            params.put("oldPwd", new RsaEncryptor().encryptPassword(token, mOPwd.getText().toString()));
        }
        params.put("newPwd", new RsaEncryptor().encryptPassword(token, mNPwd.getText().toString())); //新密码
        ApiClient.request("portal.app.alterPwd", params, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) return;
                dismissDialog();
                ToastUtils2.showError("设置密码失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) return;
                dismissDialog();
                if (response != null && "000000".equals(response.getRespCode())) {
                    showToast("设置支付密码成功");
                    // Marks the cached UppInfo with cipher flag "1". When no UppInfo is cached,
                    // only the result and the back navigation happen.
                    if(UserSession.getInstance().getUppInfo()!=null)
                        UserSession.getInstance().getUppInfo().setCipherFlag("1");
                    // RESULT_OK is set before doBack, so a caller waiting for a result receives
                    // it.
                    setResult(RESULT_OK);
                    doBack();
                } else {
                    ToastUtils2.showError("设置密码失败");
                }
            }
        });
    }

    /**
     * Checks only that the new-password and confirmation fields are non-empty. The toast flag
     * controls whether a message is shown, and the first empty field found decides which message
     * appears.
     */
    public boolean validate(boolean toast) {
        if (StringUtils2.isEditEmpty(mNPwd)) {
            if (toast)
                showToast("新密码不能为空");
            return false;
        }
        if (StringUtils2.isEditEmpty(mCPwd)) {
            if (toast)
                showToast("重输密码不能为空");
            return false;
        }
        return true;
    }
}
