/*
 * Second step of a password reset: it takes a reset token from the "tn" intent extra and collects
 * a new password twice. A single TextWatcher keeps the submit button enabled only while both
 * fields hold text. Submit runs validate with toasts and then posts the token and new password to
 * portal.account.resetPass. On success it finishes MainActivity and PreferSettingActivity if they
 * are in the stack, then opens LoginActivity through ActivityUtils2. Both response callbacks
 * return early once the activity is destroyed.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.blankj.utilcode.util.ActivityUtils;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.MainActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.GenderUtils;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;

import java.util.HashMap;
import java.util.Map;

import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;
import com.ylz.ehui.ui.utils.ViewUtils;
import okhttp3.Call;

public class ForgetLoginPwdActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private Button mSubmit;
    private ClearEditText mNPwd, mCPwd;
    /**
     * Reset token set once in onInitialization from the "tn" extra. It is sent with the new
     * password, and if it is absent or empty, validate rejects every submit before any field is
     * checked.
     */
    private String token;

    @Override
    public void onClick(View v) {
        // Only the submit button registers this listener, so any other id falls through with no
        // action.
        switch (v.getId()) {
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        CommonFlexibleSpaceTitleManager template = new CommonFlexibleSpaceTitleManager.Builder(getRootView()).showBack().showTitleBar().showStatusBar()
                .setBackIcon(R.drawable.arrow_white_left).setTitleBarColor(R.color.theme)
                .setHeaderColor(R.color.theme)
                .setContentView(ViewUtils.inflate(R.layout.activity_forget_login_pwd_child))
                .setTitle("设置密码", R.color.white).build();
        mSubmit = (Button) template.findView(R.id.btn_submit);
        mNPwd = (ClearEditText) template.findView(R.id.forget_login_pwd_new);
        mCPwd = (ClearEditText) template.findView(R.id.forget_login_pwd_confirm);
        mSubmit.setOnClickListener(this);
        token = getIntent().getStringExtra("tn");
        // One watcher serves both fields. It ignores which field changed and re-reads both, so the
        // order of these two registrations does not matter.
        mCPwd.addTextChangedListener(this);
        mNPwd.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button only needs text in both fields; length, pattern and matching are left to
        // validate. For example, new "abc" and confirm "x" still enable the button, and the tap
        // then fails on the 8-character rule.
        if (StringUtils2.isEmpty(mNPwd.getText()) || StringUtils2.isEmpty(mCPwd.getText())) {
            mSubmit.setEnabled(false);
        } else {
            mSubmit.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The confirm value is never sent, because validate has already required it to equal the new
     * password. The progress dialog shown here is dismissed in both callbacks before any toast.
     */
    public void submit() {
        if (!validate(true)) {
            return;
        }
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("newPass", mNPwd.getText().toString());
        ApiClient.request("portal.account.resetPass", map,
                new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Responses can arrive after the screen is gone; returning early keeps the
                        // callback from touching the dialog or toasting for a destroyed activity.
                        if (isDestroyed()) return;
                        dismissDialog();
                        ToastUtils2.showError("设置密码失败");
                    }

                    @Override
                    public void onResponse(XBaseResponse response, int id) {
                        if (isDestroyed()) return;
                        dismissDialog();
                        if (response == null) {
                            ToastUtils2.showError("设置密码失败");
                            return;
                        }
                        // Only respCode "000000" counts as success. Any other code shows the
                        // server's respMsg, or the default failure text when that message is
                        // empty.
                        if ("000000".equals(response.getRespCode())) {
                            showToast("设置登录密码成功");
                            // Finishing these two screens when present means LoginActivity is not
                            // opened with them still behind it in the stack.
                            if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                                ActivityUtils.finishActivity(MainActivity.class);
                            }
                            if (ActivityUtils.isActivityExistsInStack(PreferSettingActivity.class)) {
                                ActivityUtils.finishActivity(PreferSettingActivity.class);
                            }
                            ActivityUtils2.startActivityThenFinishAfterDelay(ForgetLoginPwdActivity.this, LoginActivity.class);
                        } else {
                            ToastUtils2.showError(StringUtils2.isEmpty(response.getRespMsg()) ? "设置密码失败" : response.getRespMsg());
                        }
                    }
                });
    }

    /**
     * Runs fixed checks in order and stops at the first failure, toasting only when showToast is
     * true: token, new password, confirm, new length of at least 8, an empty result from
     * GenderUtils.checkPassword, then equality. For example, "abcd1234" with confirm "abcd123"
     * fails only at the last check, if checkPassword returns empty for it.
     */
    public boolean validate(boolean showToast) {
        if (StringUtils2.isEmpty(token)) {
            if (showToast) {
                showToast("token为空");
            }
            return false;
        }
        if (StringUtils2.isEditEmpty(mNPwd)) {
            if (showToast) {
                showToast("新密码不能为空");
            }
            return false;
        }
        if (StringUtils2.isEditEmpty(mCPwd)) {
            if (showToast) {
                showToast("重输密码不能为空");
            }
            return false;
        }
        // Only the new password's length is tested; the confirm field must equal it afterwards, so
        // it gets the same minimum.
        if (mNPwd.length() < 8) {
            if (showToast) {
                showToast("密码不能少于8位字符");
            }
            return false;
        }
        String passPtn = GenderUtils.checkPassword(mNPwd.getText().toString());
        if (!StringUtils2.isEmpty(passPtn)) {
            if (showToast) {
                showToast(passPtn);
            }
            return false;
        }
        if (!mNPwd.getText().toString().equals(mCPwd.getText().toString())) {
            if (showToast) {
                showToast("两次输入密码不一样");
            }
            return false;
        }
        return true;
    }
}
