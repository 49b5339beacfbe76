/*
 * SMS-verification step of the forgotten-password flow. The user enters a phone number and taps
 * the code button. getCode requests a code from portal.account.sendValidCodeByForgot, starts the
 * button's countdown and collects ID numbers from the returned medical cards into idNos. When
 * idNos is non-empty, the ID field is shown and becomes required. The next button calls
 * feathToken, which validates and posts phone, code and ID to
 * portal.account.confirmForgotPassValidCode. It then passes the returned UPPToken to
 * ForgetLoginPwdActivity as the "tn" extra. idNos is the shared state that button enabling,
 * validation and the question dialog all read.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.home.bean.IdentifyResult;
import com.taltalio.healthlinyi.home.bean.MedicalCardDTO;
import com.taltalio.healthlinyi.mine.bean.UPPToken;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.validator.IdNoValidator;
import com.taltalio.healthlinyi.weight.dialog.CommonDialog;
import com.taltalio.healthlinyi.weight.textview.IdentifyCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;
import com.ylz.ehui.ui.utils.ViewUtils;
import okhttp3.Call;

public class IdentifyCodeActivity extends BaseActivity implements View.OnClickListener {

    private EditText mIdno, mPhone, mCode;
    private ImageView mQuestion;
    private LinearLayout mIdnoLayout;
    private Button mNext;
    private IdentifyCode mIdentify;
    /**
     * ID numbers from the last successful code request, replaced whole on each one; the list
     * starts empty.
     */
    private List<String> idNos = new ArrayList<>();

    private CommonDialog idnoHintDialog;

    /**
     * 统一修改下一步 view 的状态
     */
    private void changeNextBtnState() {
        // phoneVisible tracks the code field, idVisible the phone field and codeVisible the ID
        // field. Only non-emptiness is checked. For example, with no known IDs, phone "1" and code
        // "2" enable the button, and validate then rejects them.
        boolean phoneVisible = !StringUtils2.isEmpty(mCode.getText());
        boolean idVisible = !StringUtils2.isEmpty(mPhone.getText());
        if (idNos.size() > 0) {
            boolean codeVisible = !StringUtils2.isEmpty(mIdno.getText());
            mNext.setEnabled(codeVisible && idVisible && phoneVisible);
        } else {
            mNext.setEnabled(idVisible && phoneVisible);
        }
    }

    /**
     * Runs validate with toasts first, so a tap on an enabled button can still stop here with a
     * message.
     */
    public void feathToken() {
        if (!validate(true)) {
            return;
        }
        showDialog();
        HashMap<String, String> map = new HashMap<>();
        // Spaces are stripped as in getCode and validate, so "138 0000 0000" is sent as digits.
        // idNo is sent even when no IDs are known, and then it may be an empty string.
        map.put("phone", mPhone.getText().toString().replace(" ", ""));
        map.put("verifyCode", mCode.getText().toString());
        map.put("idNo", mIdno.getText().toString());
        ApiClient.request("portal.account.confirmForgotPassValidCode", map,
                new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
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
                        if (response == null) {
                            ToastUtils2.showError("加载失败");
                            return;
                        }
                        // This code is tested before the generic failure branch, so it always gets
                        // the fixed ID-card message instead of the server's respMsg.
                        if ("050035".equals(response.getRespCode())) {
                            ToastUtils2.showError("身份证错误，请联系客服");
                            return;
                        }
                        if (!"000000".equals(response.getRespCode())) {
                            ToastUtils2.showError(StringUtils2.isEmpty(response.getRespMsg()) ? "加载失败" : response.getRespMsg());
                            return;
                        }
                        UPPToken uppToken = ResponseParser.parse(response, UPPToken.class);
                        // Even a "000000" response fails here if it parses to no UPPToken or to a
                        // null token.
                        if (uppToken == null || uppToken.getToken() == null) {
                            ToastUtils2.showError(StringUtils2.isEmpty(response.getRespMsg()) ? "加载失败" : response.getRespMsg());
                            return;
                        }
                        // The token travels as the "tn" extra, which ForgetLoginPwdActivity reads
                        // as the reset token it submits.
                        ContentValues params = new ContentValues();
                        params.put("tn", uppToken.getToken());
                        ActivityUtils2.startActivityWithParamsThenFinishSafe(IdentifyCodeActivity.this, ForgetLoginPwdActivity.class, params);
                    }
                });
    }

    /**
     * Checks only the phone, because the ID requirement is unknown until this request returns its
     * card list.
     */
    public void getCode() {
        String phone = mPhone.getText().toString().replace(" ", "");
        if (!IdNoValidator.isValidPhone(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        showDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        ApiClient.request("portal.account.sendValidCodeByForgot", map,
                new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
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
                        if (response == null) {
                            ToastUtils2.showError("发送短信失败");
                            return;
                        }
                        if ("000000".equals(response.getRespCode())) {
                            ToastUtils2.showSuccess("短信发送成功");
                            if (mIdentify != null) {
                                // The countdown starts only on success, and only if the code
                                // button was found.
                                mIdentify.startCountDown(60);
                            }
                            IdentifyResult identifyResult = ResponseParser.parse(response, IdentifyResult.class);
                            // Cleared before refilling, so a second request replaces the old list.
                            // Null cards and null ID numbers are skipped, and duplicates are kept.
                            idNos.clear();
                            if (identifyResult != null && identifyResult.getLstMedicalCard() != null && identifyResult.getLstMedicalCard().size() > 0) {
                                for (MedicalCardDTO dto : identifyResult.getLstMedicalCard()) {
                                    if (dto != null && dto.getIdNo() != null) {
                                        idNos.add(dto.getIdNo());
                                    }
                                }
                            }
                            // Visibility follows idNos, matching the rule in validate that the ID
                            // is required only when this list is non-empty.
                            if (idNos.size() > 0) {
                                mIdnoLayout.setVisibility(View.VISIBLE);
                            } else {
                                mIdnoLayout.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils2.showError(StringUtils2.isEmpty(response.getRespMsg()) ? "发送短信失败" : response.getRespMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
            switch (v.getId()) {
                // getCode re-checks the phone itself, so it does not rely on the button's enabled
                // state.
                case R.id.identify_code_identify:
                    getCode();
                    break;
                case R.id.identify_code_question:
                    StringBuilder stringBuilder = new StringBuilder();
                    if(idNos!=null){
                        // With an empty list, the dialog shows only this heading paragraph.
                        stringBuilder.append("<p>您绑定过以下身份证号码:</p>");
                        for (String idno : idNos){
                            stringBuilder.append("<p>"+idno+"</p>");
                        }
                    }
                    // Built on every tap so the text lists the current idNos.
                    idnoHintDialog = new CommonDialog.CommonDialogBuilder(this)
                            .setCancelable2(true)
                            .setCanceledOnTouchOutside2(true)
                            .setConfirmText("知道了")
                            .setContentSpanned(Html.fromHtml(stringBuilder.toString()))
                            .create();
                    idnoHintDialog.show();
                    break;
                case R.id.bt_next:
                    feathToken();
                    break;
            }
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        CommonFlexibleSpaceTitleManager template = new CommonFlexibleSpaceTitleManager.Builder(getRootView()).showBack().showTitleBar().showStatusBar()
                .setBackIcon(R.drawable.arrow_white_left).setTitleBarColor(R.color.theme)
                .setHeaderColor(R.color.theme)
                .setContentView(ViewUtils.inflate(R.layout.activity_identify_code_child))
                .setTitle("短信验证", R.color.white).build();
        mNext = (Button) template.findView(R.id.bt_next);
        mIdentify = (IdentifyCode) template.findView(R.id.identify_code_identify);
        mIdnoLayout = (LinearLayout) template.findView(R.id.identify_code_id_layout);
        mQuestion = (ImageView) template.findView(R.id.identify_code_question);
        mIdno = (EditText) template.findView(R.id.identify_code_id);
        mPhone = (EditText) template.findView(R.id.identify_code_phone);
        mCode = (EditText) template.findView(R.id.reset_password_code);
        mNext.setOnClickListener(this);
        mIdentify.setOnClickListener(this);
        mQuestion.setOnClickListener(this);
        // The phone watcher also drives the send-code button, enabling it whenever validateCode
        // passes.
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeNextBtnState();
                mIdentify.setEnabled(validateCode());
            }
        });

        mIdno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeNextBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeNextBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The watchers are attached before this prefill, so setText runs the phone watcher and
        // sets both buttons' first state from the "phone" extra.
        String phone = getIntent().getStringExtra("phone");
        if (!StringUtils2.isEmpty(phone)) {
            mPhone.setText(phone);
        }
    }

    /**
     * Checks in order and stops at the first failure, toasting only when showToast is true. The ID
     * checks come first and run only when idNos is non-empty; IdNoValidator.validate returns an
     * empty string for a valid ID or a message to show. Then come the phone, a non-empty code, and
     * a code length of at least 6.
     */
    public boolean validate(boolean showToast) {
        if(idNos.size()>0){
            if (StringUtils2.isEditEmpty(mIdno)) {
                if (showToast) {
                    showToast("请输入身份证");
                }
                return false;
            }
            String idPtn = IdNoValidator.validate(mIdno.getText().toString());
            if (!StringUtils2.isEmpty(idPtn)) {
                if (showToast) {
                    showToast(idPtn);
                }
                return false;
            }
        }

        String phone = mPhone.getText().toString().replace(" ", "");
        if (!IdNoValidator.isValidPhone(phone)) {
            if (showToast) {
                showToast("请输入正确的手机号");
            }
            return false;
        }

        if (StringUtils2.isEditEmpty(mCode)) {
            if (showToast) {
                showToast("请输入验证码");
            }
            return false;
        }
        // Only a minimum is enforced: "12345" fails, while "1234567" passes here.
        if (mCode.getText().toString().length() < 6)
        {
            if (showToast) {
                showToast("请输入正确的验证码");
            }
            return false;
        }
        return true;
    }

    /**
     * Controls the send-code button. When idNos is non-empty, the result depends only on the ID
     * field. The phone, with spaces removed, decides it only when no IDs are known.
     */
    public boolean validateCode() {
        if(idNos.size()>0){
            if (StringUtils2.isEditEmpty(mIdno)) {
                return false;
            }
            String idPtn = IdNoValidator.validate(mIdno.getText().toString());
            return StringUtils2.isEmpty(idPtn);
        }
        return IdNoValidator.isValidPhone(mPhone.getText().toString().replace(" ", ""));
    }

}
