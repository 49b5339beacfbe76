/*
 * Password step of registration: reads phone, token and ehcId from the launching intent, enables
 * the next button once both password fields hold text, and on click asks the presenter to validate
 * the pair and then register and log in. The presenter reports back through onError, which closes
 * the loading dialog and shows a toast, or through onSuccess, which opens
 * SigninVerifyTypeActivity.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.MyApplication;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.mine.presenter.RegisterPresenter;
import com.taltalio.healthlinyi.mine.view.SigninPswView;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.AppUtils2;

import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;
import com.ylz.ehui.ui.utils.ViewUtils;

public class SigninPswActivity extends BaseActivity<RegisterPresenter>
        implements SigninPswView, TextWatcher, View.OnClickListener {
    private static final String KEY_TOKEN = "token";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_EHC_ID = "ehcId";

    private String token;
    private String phone;
    private String ehcId;

    private EditText mPswInput;
    private EditText mConfirmPswInput;
    private Button mNext;


    /**
     * Hides the keyboard for the given field's window unless the activity is already finishing.
     */
    private void closeIME(EditText setView) {
        if (!isFinishing()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(setView.getWindowToken(), 0);
        }
    }

    /**
     * All three extras are always put, even when null; onInitialization reads them back under the
     * same keys.
     */
    public static Intent getIntent(String phone, String token, String ehcId) {
        Intent i = new Intent(AppContextHolder.getContext(), SigninPswActivity.class);
        i.putExtra(KEY_PHONE, phone);
        i.putExtra(KEY_TOKEN, token);
        i.putExtra(KEY_EHC_ID, ehcId);
        return i;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only emptiness is checked here; whether the two entries match is left to
        // validatePassword.
        boolean isComplete = !StringUtils2.isEmpty(mPswInput.getText())
                && !StringUtils2.isEmpty(mConfirmPswInput.getText());
        mNext.setEnabled(isComplete);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onClick(View v) {
        // Offline clicks only show the toast, and the fields are not read.
        if (!AppUtils2.isNetworkAvailable(MyApplication.instance)) {
            ToastUtils2.show("网络连接不可用");
            return;
        }
        // Both entries are trimmed first, so leading or trailing spaces are neither validated nor
        // sent.
        String psw = mPswInput.getText().toString().trim();
        String password = mConfirmPswInput.getText().toString().trim();
        // The loading dialog and the request start only when validation passes; on failure this
        // method does nothing more itself.
        if ((getPresenter().validatePassword(psw, password))) {
            showDialog();
            // Hides the keyboard before the request so it does not cover the loading dialog.
            closeIME(mConfirmPswInput);
            getPresenter().registerAndLogin(psw, phone, token, ehcId);
        }
    }

    @Override
    public void onError(String error) {
        dismissDialog();
        ToastUtils2.show(error);
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // Extras are read before the views are built; any of them is null when the launching
        // intent lacked it.
        token = getIntent().getStringExtra(KEY_TOKEN);
        phone = getIntent().getStringExtra(KEY_PHONE);
        ehcId = getIntent().getStringExtra(KEY_EHC_ID);

        CommonFlexibleSpaceTitleManager titleBar = new CommonFlexibleSpaceTitleManager.Builder(getRootView())
                .showStatusBar().showBack().showTitleBar()
                .setBackIcon(R.drawable.arrow_white_left).setHeaderColor(R.color.theme)
                .setTitleBarColor(R.color.theme)
                .setContentView(ViewUtils.inflate(R.layout.activity_signin_psw_new_child))
                .setTitle("设置密码", R.color.white)
                .build();

        mPswInput = (EditText) titleBar.findView(R.id.et_input_psw);
        mConfirmPswInput = (EditText) titleBar.findView(R.id.et_input_confirm_psw);
        mNext = (Button) titleBar.findView(R.id.bt_next);

        // Next is the only view that uses this click listener, so onClick does not check the view
        // id.
        mNext.setOnClickListener(this);
        mPswInput.addTextChangedListener(this);
        mConfirmPswInput.addTextChangedListener(this);
    }

    @Override
    public void onSuccess() {
        dismissDialog();
        ActivityUtils2.startActivityByClass(this, SigninVerifyTypeActivity.class);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
