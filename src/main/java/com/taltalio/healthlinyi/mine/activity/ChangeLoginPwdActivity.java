/*
 * Changes the login password from three inputs: old, new and the repeated new one. The title bar's
 * right text runs submit, which stops with a toast at the first failed check. It checks, in order,
 * that no field is empty, that the old and new values pass IdNoValidator.isValidPassword, and that
 * the new and repeated values match. It then sends all three values to the modifyLoginPass
 * operation. On the success code it logs the user out of UserSession and opens LoginActivity
 * through ActivityUtils2; any other code shows the server's message.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.validator.IdNoValidator;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ChangeLoginPwdActivity extends BaseActivity {
    @BindView(R.id.change_login_pwd_old)
    ClearEditText mOPwd;
    @BindView(R.id.change_login_pwd_new)
    ClearEditText mNPwd;
    @BindView(R.id.change_login_pwd_confirm)
    ClearEditText mCPwd;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_change_loginpwd;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        //---------------------- btn bar --------------------
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("\u4fee\u6539\u767b\u5f55\u5bc6\u7801", R.color.topbar_text_color_black))
                .setRightClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        submit();
                    }
                })
                .setRightText("\u5b8c\u6210")
                .build()
                .setRightTextColor(R.color.topbar_text_color_enable);
    }

    /**
     * Checks run cheapest first: emptiness via validate, then the password rule for old and new,
     * then equality, so the server is contacted only when all pass.
     */
    public void submit() {
        if (!validate(true)) {
            return;
        }

        // The old and new password checks show the same toast.
        if (!IdNoValidator.isValidPassword(mOPwd.getText().toString())) {
            showToast("\u5bc6\u7801\u957f\u5ea6\u4e0d\u80fd\u77ed\u4e8e6\u4f4d");
            return;
        }

        if (!IdNoValidator.isValidPassword(mNPwd.getText().toString())) {
            showToast("\u5bc6\u7801\u957f\u5ea6\u4e0d\u80fd\u77ed\u4e8e6\u4f4d");
            return;
        }

        // The values are compared as exact strings, so a case difference or an extra space counts
        // as a mismatch.
        if (!mNPwd.getText().toString().equals(mCPwd.getText().toString())) {
            showToast("\u4e24\u6b21\u8f93\u5165\u5bc6\u7801\u4e0d\u4e00\u6837");
            return;
        }

        showDialog();
        Map params = new HashMap<>();
        params.put("oldPass", mOPwd.getText().toString());
        params.put("newPass", mNPwd.getText().toString());
        // The repeated value is sent as well, although by this point it always equals newPass.
        params.put("confirmPass", mCPwd.getText().toString());

        ApiClient.request("portal.app.modifyLoginPass",params,new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(isDestroyed()){
                    return;
                }

                dismissDialog();
                ToastUtils2.show("\u4fee\u6539\u5bc6\u7801\u5931\u8d25");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if(isDestroyed()){
                    return;
                }

                dismissDialog();
                if (null == response) {
                    ToastUtils2.show("\u4fee\u6539\u5bc6\u7801\u5931\u8d25");
                    return;
                }

                // Unlike the network error and null cases, a failure code shows the server's
                // respMsg rather than a fixed message.
                if (!"000000".equals(response.getRespCode())) {
                    ToastUtils2.show(response.getRespMsg());
                    return;
                }

                showToast("\u4fee\u6539\u767b\u5f55\u5bc6\u7801\u6210\u529f");

                // The session is cleared before navigation, so LoginActivity opens with the old
                // login already removed.
                UserSession.getInstance().logout();

                ActivityUtils2.startActivityThenFinishAfterDelay(ChangeLoginPwdActivity.this, LoginActivity.class);
            }
        });
    }

    /**
     * 校验三个密码输入框均不为空
     *
     * @param showToast 是否显示提示信息
     */
    public boolean validate(boolean showToast) {

        // Fields are checked in screen order (old, new, repeat), so only the first empty one is
        // reported; with showToast false the method is a silent check.
        if (StringUtils2.isEditEmpty(mOPwd)) {
            if (showToast) {
                showToast("\u65e7\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            }
            return false;
        }

        if (StringUtils2.isEditEmpty(mNPwd)) {
            if (showToast) {
                showToast("\u65b0\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            }
            return false;
        }

        if (StringUtils2.isEditEmpty(mCPwd)) {
            if (showToast) {
                showToast("\u91cd\u8f93\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            }
            return false;
        }

        return true;
    }
}
