/*
 * Runs the bank-card step of real-name verification. It receives a RealNameVerifyInfo through an
 * intent extra and fills in and locks the name and ID fields that already carry values. The user
 * then enters the bank card number, phone number and SMS code. Typing the card number refreshes
 * the submit button, looks up the bank from the first six digits and animates a bank row open; a
 * camera scan with OCR can fill the number instead. The code button validates the form and asks
 * for an SMS code by one of two routes chosen by verifyType. Submit sends the code to the server
 * and, on success, logs in again and opens the success screen; every network callback returns
 * early once the activity is destroyed.
 */
package com.taltalio.healthlinyi.home.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.ui.util.FileUtil;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.image.utils.ImageLoader2;
import com.ylz.ehui.ui.dialog.ConfirmDialog;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.PreferenceStore;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.MainActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.home.adapter.BankIconAdapter;
import com.taltalio.healthlinyi.home.bean.IdCertificationVONew;
import com.taltalio.healthlinyi.home.bean.RealNameVerifyInfo;
import com.taltalio.healthlinyi.mine.bean.BankType;
import com.taltalio.healthlinyi.mine.cache.LoginHelper;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.ylz.ehui.utils.DensityUtils;
import com.taltalio.healthlinyi.utils.GenderUtils;
import com.taltalio.healthlinyi.utils.validator.IdNoValidator;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;
import com.taltalio.healthlinyi.weight.textview.IdentifyCode;
import com.taltalio.healthlinyi.weight.textview.LinkSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;
import com.ylz.ehui.ui.utils.ViewUtils;
import okhttp3.Call;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class RealNameVerifyStepActivity extends BaseActivity implements LinkSpan.LinkSpanListener,
        View.OnClickListener {
    /**
     * Request code that links the camera launch in scanBankCard to the matching branch in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_BANK = 22;
    private static final int RC_CAMERA = 101;
    /**
     * Extra key shared by getIntent, which writes it, and onInitialization, which reads it; the
     * key string differs from the constant's name, so both sides must use this constant.
     */
    private static final String PARAMS_INFOS = "PARAMS_NAME";
    private ClearEditText mID;
    private ClearEditText mBank;
    private ClearEditText mPhone;
    private ClearEditText mVerifyCode;
    private ClearEditText mUserName;
    private ImageView      mLogo;
    private IdentifyCode   mIdentify;
    private Button         mSubmit;
    /**
     * Verification data from the launching intent; onClick can overwrite its name and ID with what
     * the user typed, and reqVerifyCodeByFamily can fill in its familyId.
     */
    private RealNameVerifyInfo mRealNameVerifyInfo;
    private TextView mBankName;
    private LinearLayout mCardAddLayout;
    private View mCardAddLine;
    private ImageView mBankTakePhoto;

    /**
     * Stops the resend countdown on the code button; used after a successful submit and in
     * onDestroy.
     */
    private void cancelCountDown() {
        if (mIdentify != null) {
            mIdentify.stopCountDown();
        }
    }

    /**
     * Enables submit only when all five fields hold non-empty text. For example, with card, phone,
     * name and ID filled but the code empty, the button stays disabled. This checks for presence
     * only; the format checks live in validateData.
     */
    private void changeFinishStatus() {
        boolean enable = !StringUtils2.isEmpty(mBank.getText().toString())
                && !StringUtils2.isEmpty(mPhone.getText().toString())
                && !StringUtils2.isEmpty(mUserName.getText().toString())
                && !StringUtils2.isEmpty(mID.getText().toString())
                && !StringUtils2.isEmpty(mVerifyCode.getText().toString());
        mSubmit.setEnabled(enable);
    }

    /**
     * Submits the SMS code to the URL that onClick chose. In the bank case it also sends the name
     * and ID from mRealNameVerifyInfo, which onClick has just refreshed from any editable fields.
     * Otherwise it sends only the phone, the code and a code type.
     */
    private void doFinish(String url, final boolean isBank) {
        // Runs the full form check again before any request, because the code can be typed while
        // other fields are still wrong.
        if (!validateData()) {
            return;
        }
        if (StringUtils2.isEmpty(mVerifyCode.getText().toString())) {
            requestFocus(mVerifyCode);
            ToastUtils2.show("请输入验证码");
            return;
        }
        // The progress dialog opened here is closed in both network callbacks below.
        showDialog();
        final Map<String, String> map = new HashMap<>();
        // 手机号、验证码为必传项
        map.put("phone", mPhone.getText().toString());
        map.put("verifyCode", mVerifyCode.getText().toString());
        if (!isBank) {
            // 验证类型
            map.put("codeType", "HIGHCERT");
        } else {
            // 实名、银行、账户
            map.put("type", "bank");
            map.put("name", mRealNameVerifyInfo.getName());
            map.put("idNo", mRealNameVerifyInfo.getIDNo());
            // 填写的银行卡
            map.put("bankCardNo", mBank.getText().toString());
        }

        ApiClient.request(url, map, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                // The request can finish after the screen is closed, so views and dialogs are left
                // alone once the activity is destroyed.
                if (isDestroyed()) return;
                dismissDialog();
                ToastUtils2.show("请稍候重试");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) return;
                dismissDialog();

                if (response == null) {
                    showToast("请稍候重试");
                    return;
                }

                // Only a response code of "000000" counts as success here; any other code shows
                // the server message, or a generic retry toast when the message is empty.
                if ("000000".equals(response.getRespCode())) {
                    handleResultByType(response);
                } else {
                    ToastUtils2.show(!StringUtils2.isEmpty(response.getRespMsg())? response.getRespMsg() : "请稍候重试");
                }
            }
        });
    }

    /**
     * Builds the only intent form that onInitialization can read; the info object must be
     * Serializable and not null, because onInitialization uses it without a null check.
     */
    public static Intent getIntent(Context context, RealNameVerifyInfo mRealNameVerifyInfo) {
        Intent intent = new Intent(context, RealNameVerifyStepActivity.class);
        intent.putExtra(PARAMS_INFOS, mRealNameVerifyInfo);
        return intent;
    }

    /**
     * On success it parses the response into IdCertificationVONew. It then starts an automatic
     * login with no listener, stops the countdown, and opens the success screen with the parsed
     * medical card data. If the parsed body is null, nothing further happens, but the dialog has
     * already been closed.
     */
    private void handleResultByType(XBaseResponse response) {
        if (response == null || mRealNameVerifyInfo == null) return;

        IdCertificationVONew mIdentification = ResponseParser.parse(response, IdCertificationVONew.class);
        if (mIdentification == null) return;

        LoginHelper.autoLogin(null);
        cancelCountDown();
        ActivityUtils2.startActivityWithIntent(this, RealNameVerifySuccessActivity.getIntent(mIdentification.getMedicalCardDTO()));
    }

    /**
     * Shows the soft keyboard for the view; requestFocus calls this after it has given the view
     * focus.
     */
    private void openInputMethod(View v) {
        InputMethodManager manager = (InputMethodManager) getSystemService
                (Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(v, 0);
    }

    /**
     * Skips the navigation when the activity is already finishing, so a late login callback does
     * not start MainActivity from a closing screen.
     */
    private void openMainActivity() {
        if (!isFinishing()) {
            ActivityUtils2.startActivityByClass(this, MainActivity.class);
        }
    }

    /**
     * Sends the image at FileUtil.getSaveBankCardFile to the OCR SDK for bank-card recognition.
     * The recognised number has its spaces removed, for example "6222 0212 3456" becomes
     * "622202123456". Setting the text fires mBank's change listener, so the bank lookup and
     * submit state update just as they would for typed input.
     */
    private void recBankCard() {
        showDialog();
        BankCardParams param = new BankCardParams();
        param.setImageFile(FileUtil.getSaveBankCardFile(this));

        OCR.getInstance(this).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult result) {
                // When the result is null the method returns before dismissDialog, so the progress
                // dialog stays on screen.
                if (result == null || isFinishing()) return;
                dismissDialog();
                mBank.setText(result.getBankCardNumber().replace(" ",""));
            }

            @Override
            public void onError(OCRError error) {
                if (isFinishing()) return;
                dismissDialog();
                ToastUtils2.showLong("识别失败，请重试或手动输入");
            }
        });
    }

    /**
     * 按家庭获取验证码
     */
    private void reqVerifyCodeByFamily() {
        // 校验银行卡号、手机号码
        if (!validateData()) {
            return;
        }
        String bankCard = mBank.getText().toString();
        String mobilePhone = mPhone.getText().toString();

        // When the info has no familyId, it falls back to the session's familyId2 and stores that
        // value back into the info, so later requests reuse it.
        if (StringUtils2.isEmpty(mRealNameVerifyInfo.getFamilyId()) && !StringUtils2.isEmpty(UserSession.getInstance().getFamilyId2())) {
            mRealNameVerifyInfo.setFamilyId(UserSession.getInstance().getFamilyId2());
        }

        // The family route identifies the user by family and the session's current medical card,
        // not by name and ID number.
        Map<String, String> reqParam = new HashMap<>();
        reqParam.put("familyId", mRealNameVerifyInfo.getFamilyId());
        reqParam.put("medicalCardId", UserSession.getInstance().getCurrentCardId());
        reqParam.put("bankCardNo", bankCard);
        reqParam.put("mobilePhone", mobilePhone);

        ApiClient.request("portal.family.certifyId", reqParam, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) return;
                showToast("获取失败，请稍候重试");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) return;
                if (response == null) {
                    showToast("获取失败，请稍候重试");
                    return;
                }
                // Only on success does the countdown start, so a failed request leaves the button
                // ready to use again at once. On failure the server's message is shown as it is.
                if ("000000".equals(response.getRespCode())) {
                    if (mIdentify != null) {
                        mIdentify.startCountDown();
                    }
                    showToast("验证码已发送，请注意查收");
                } else {
                    ToastUtils2.show(response.getRespMsg());
                }
            }
        });
    }

    /**
     * 按实名认证获取
     */
    private void reqVerifyCodeByPrimary() {
        if (!validateData()) {
            return;
        }
        String bankCard = mBank.getText().toString();
        String mobilePhone = mPhone.getText().toString();

        Map<String, String> reqParam = new HashMap<>();

        reqParam.put("type", "bank");
        // Locked fields still show the values from the intent, and the ID field shows the
        // formatIdNo display form, so the unformatted values stored in mRealNameVerifyInfo are
        // sent instead.
        reqParam.put("name", mUserName.isEnabled() ? mUserName.getText().toString() : mRealNameVerifyInfo.getName());
        reqParam.put("idNo", mID.isEnabled() ? mID.getText().toString() : mRealNameVerifyInfo.getIDNo());

        reqParam.put("phone", mobilePhone);
        reqParam.put("bankCardNo", bankCard);

        ApiClient.request("portal.app.certifyUser", reqParam, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) return;
                showToast("获取失败，请稍候重试");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) return;
                if (response == null) {
                    showToast("获取失败，请稍候重试");
                    return;
                }
                if ("000000".equals(response.getRespCode())) {
                    if (mIdentify != null) {
                        mIdentify.startCountDown();
                    }
                    showToast("验证码已发送，请注意查收");
                } else {
                    // Unlike the family route, this route ignores the server message and always
                    // shows the same retry text.
                    ToastUtils2.show("获取失败，请稍候重试");
                }
            }
        });
    }

    /**
     * Makes the field focusable in touch mode before requesting focus, so a field can be focused
     * from validation code and not only by a tap; it then opens the keyboard.
     */
    private void requestFocus(EditText view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        openInputMethod(view);
    }

    /**
     * Lists the nine supported bank icons in a dialog with a single button. The dialog title's
     * count must match the number of drawables added here.
     */
    private void showBankSupportDialog() {
        List<Integer> mDatas = new ArrayList<>();
        mDatas.add(R.drawable.bank_china);
        mDatas.add(R.drawable.bank_agricultural);
        mDatas.add(R.drawable.bank_minsheng);
        mDatas.add(R.drawable.bank_guangda);
        mDatas.add(R.drawable.bank_zhaoshang);
        mDatas.add(R.drawable.bank_pufa);
        mDatas.add(R.drawable.bank_citic);
        mDatas.add(R.drawable.bank_huaxia);
        mDatas.add(R.drawable.bank_pingan);

        BankIconAdapter mAdapter = new BankIconAdapter(this, R.layout.item_bank_support_dialog, mDatas);
        RecyclerView mRecyclerView = new RecyclerView(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        new ConfirmDialog.Creater()
                .setTitle("支持以下9家银行")
                .setCustomView(mRecyclerView)
                .hidenNegativeButton(true)
                .setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        // Pressing the button stores false under "show_bank_support", and
                        // onInitialization checks that flag, so the dialog appears on each visit
                        // until the user confirms it once.
                        PreferenceStore.getInstance().put("show_bank_support", false);
                    }
                }).create().show(this);
    }

    /**
     * Looks up the bank from the first six digits of the card number, so "6222021234" sends
     * "622202". Inputs shorter than six characters send no request. Every outcome, success or
     * failure, writes mBankName and mLogo, and failures fall back to the default card image.
     */
    public void checkBankType(String cardNo) {
        if (StringUtils2.isEmpty(cardNo)) {
            return;
        }
        if (cardNo.length() >= 6) {
            String bankCardNo = cardNo.substring(0, 6);
            if(mBankName.getVisibility()!=View.VISIBLE){
                mBankName.setVisibility(View.VISIBLE);
            }
            Map<String, String> requestParam = new HashMap<>();
            requestParam.put("bankCardNo", bankCardNo);
            ApiClient.request("portal.app.getBankCardType", requestParam, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {

                @Override
                public void onError(Call call, Exception e, int id) {
                    if (isDestroyed()) return;
                    // A network failure shows the exception text itself as the bank name.
                    mBankName.setText(e.getMessage());
                    mLogo.setImageResource(R.drawable.default_bank_card);
                }

                @Override
                public void onResponse(XBaseResponse response, int id) {
                    if (isDestroyed()) return;
                    if (response == null) {
                        mBankName.setText("请检查银行卡号是否错误");
                        mLogo.setImageResource(R.drawable.default_bank_card);
                        return;
                    }
                    if (!"000000".equals(response.getRespCode())) {
                        mBankName.setText(!StringUtils2.isEmpty(response.getRespMsg()) ? response.getRespMsg() : "请检查银行卡号是否错误");
                        mLogo.setImageResource(R.drawable.default_bank_card);
                    } else {
                        List<BankType> list = ResponseParser.parseList(response, BankType.class);
                        // Only the first entry of a non-empty list is used. Its logo path is
                        // resolved against the app base URL, and the default card image is used
                        // while loading or on failure.
                        if (list != null && list.size() > 0) {
                            String bankName = list.get(0).getBankName();
                            mBankName.setText(!StringUtils2.isEmpty(bankName) ? bankName : "请检查银行卡号是否错误");

                            ImageLoader2.getInstance().loadImage(mLogo, ApiEndpoints.resolveAppUrl(list.get(0).getBankInfoDTO().getLogo()), false, R.drawable.default_bank_card);
                        } else {
                            mBankName.setText("请检查银行卡号是否错误");
                            mLogo.setImageResource(R.drawable.default_bank_card);
                        }
                    }
                }
            });
        }
    }

    /**
     * 登录
     */
    public void login() {
        showDialog();
        LoginHelper.autoLogin(new LoginHelper.LoginListener() {
            @Override
            public void loginFail() {
                dismissDialog();
            }

            @Override
            public void loginSuccess() {
                dismissDialog();
                LoginHelper.refreshFamily();

                openMainActivity();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_BANK && resultCode == Activity.RESULT_OK) {
            if(data == null){
                return;
            }
            String contentType = data.getStringExtra("contentType");
            if (TextUtils.isEmpty(contentType)) {
                return;
            }
            if ("bankCard".equals(contentType)) {
                recBankCard();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The verification type picks the endpoint: type 1 is the bank-card certification and any
        // other value confirms the SMS code only.
        if (v.getId() == R.id.verify_bank_submit) {
            final boolean isBank = mRealNameVerifyInfo.getVerifyType() == 1;
            String url = isBank
                    ? "portal.app.bankCardCertify"
                    : "portal.sms.confirmdVerifyCode";

            String idNo = mID.getText().toString();
            // 身份证件号
            if (mID.isEnabled()) {
                // 校验身份证
                String errorMsg = IdNoValidator.validate(idNo);
                if (!StringUtils2.isEmpty(errorMsg)) {
                    ToastUtils2.show(errorMsg);
                    return;
                }

                mRealNameVerifyInfo.setIDNo(idNo);
            }
            // 户主姓名
            if (mUserName.isEnabled()) {
                if (StringUtils2.isEmpty(mUserName.getText().toString())) {
                    ToastUtils2.show("请输入姓名");
                    return;
                }
                mRealNameVerifyInfo.setName(mUserName.getText().toString());
            }

            doFinish(url, isBank);
        } else if (v.getId() == R.id.iv_bank_take_photo) {
            scanBankCard();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes any open progress dialog and stops the countdown so neither outlives the screen.
        super.onDestroy();
        dismissDialog();
        cancelCountDown();
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // Wraps the child layout in a header with a status bar, back button and themed title bar.
        // Every view below is looked up through this header.
        CommonFlexibleSpaceTitleManager headerBar = new CommonFlexibleSpaceTitleManager.Builder(getRootView()).showStatusBar().showTitleBar().showBack().setBackIcon(R.drawable.arrow_white_left).setTitleBarColor(R.color.theme).setHeaderColor(R.color.theme).setContentView(ViewUtils.inflate(R.layout.activity_real_name_verify_step_child)).setTitle("银行卡验证",R.color.white).build();
        mSubmit = (Button) headerBar.findView(R.id.verify_bank_submit);
        mUserName = (ClearEditText) headerBar.findView(R.id.et_user_name);
        mID = (ClearEditText) headerBar.findView(R.id.et_id);
        mBank = (ClearEditText) headerBar.findView(R.id.et_bank);
        mPhone = (ClearEditText) headerBar.findView(R.id.et_phone_num);
        mVerifyCode = (ClearEditText) headerBar.findView(R.id.et_verify_code);
        mLogo = (ImageView) headerBar.findView(R.id.tv_bank_logo);
        mBankName = (TextView) headerBar.findView(R.id.tv_bank_name);
        mIdentify = (IdentifyCode) headerBar.findView(R.id.identify_btn);
        mIdentify.setEnabled(true);
        mCardAddLayout = (LinearLayout) headerBar.findView(R.id.realname_verify_bank_layout);
        mCardAddLine = headerBar.findView(R.id.realname_verify_bank_line);
        mBankTakePhoto = (ImageView) headerBar.findView(R.id.iv_bank_take_photo);
        mSubmit.setOnClickListener(this);
        mBankTakePhoto.setOnClickListener(this);
        // Read before any field setup, because the prefill decisions below and most later methods
        // read this object.
        mRealNameVerifyInfo = (RealNameVerifyInfo) getIntent().getSerializableExtra(PARAMS_INFOS);

        // A name already in the intent is shown read-only with no clear icon. Only an editable
        // name gets a listener that refreshes the submit button.
        if (!StringUtils2.isEmpty(mRealNameVerifyInfo.getName())) {
            mUserName.setText(mRealNameVerifyInfo.getName());
            mUserName.setEnabled(false);
            mUserName.setClearIconVisible(false);
        } else {
            mUserName.setTextChangeListener(new ClearEditText.TextChangeListener() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    changeFinishStatus();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }
            });
        }
        // A known ID is shown in formatted form and locked. Requests that need the ID then read
        // the raw value from mRealNameVerifyInfo rather than from this field.
        if (!StringUtils2.isEmpty(mRealNameVerifyInfo.getIDNo())) {
            mID.setText(StringUtils2.formatIdNo(mRealNameVerifyInfo.getIDNo()));
            mID.setEnabled(false);
            mID.setClearIconVisible(false);
        } else {
            mID.setTextChangeListener(new ClearEditText.TextChangeListener() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    changeFinishStatus();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }
            });
        }

        // The code button validates first, then sends verifyType 1 to the primary route and 2 to
        // the family route. Any other type sends no request.
        mIdentify.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!validateData()) {
                    return;
                }
                if (mRealNameVerifyInfo.getVerifyType() == 1) {
                    reqVerifyCodeByPrimary();
                } else if (mRealNameVerifyInfo.getVerifyType() == 2) {
                    reqVerifyCodeByFamily();
                }
            }
        });
        mBank.setTextChangeListener(new ClearEditText.TextChangeListener() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                changeFinishStatus();
                // A lookup starts only when the text has at least six characters and the edit
                // began within the first six positions. Typing a card's sixth digit (start 5)
                // triggers one lookup, while typing the seventh (start 6) does not. Pasting a
                // whole number (start 0) also triggers one.
                if (!(s == null || s.length() < 6) && start<6) {
                    checkBankType(s.toString());
                    setCardTypeShow(true);
                }

                // Dropping below six characters resets the bank name hint and logo and collapses
                // the bank row.
                if ((s == null || s.length() < 6)) {
                    mBankName.setText("输入卡号后自动获取");
                    mLogo.setImageResource(R.drawable.default_bank_card);
                    setCardTypeShow(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
        });
        mPhone.setTextChangeListener(new ClearEditText.TextChangeListener() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                changeFinishStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
        });

        mVerifyCode.setTextChangeListener(new ClearEditText.TextChangeListener() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                changeFinishStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
        });

        // Defaults to true, so the supported-bank dialog shows on first use.
        Boolean isShowDialog = PreferenceStore.getInstance().get("show_bank_support", true);
        if (isShowDialog) {
            showBankSupportDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onTextClick(View v) {
        ContentValues mValue = new ContentValues();
        mValue.put("url", ApiEndpoints.resolveApiUrl("/appointAgreement"));
        ActivityUtils2.startActivityWithParams(this, ShareWebViewActivity.class, mValue);
    }

    @AfterPermissionGranted(RC_CAMERA)
    public void scanBankCard() {
        String[] perms = {Manifest.permission.CAMERA};

        if (EasyPermissions.hasPermissions(this, perms)) {
            Intent intent = CameraActivity.newIntent(this, "bankCard");
            if (intent == null) return;
            ActivityUtils2.startActivityForResultWithIntent(this, intent, REQUEST_CODE_BANK);
        } else {
            EasyPermissions.requestPermissions(this, "需要使用相机拍照，请前往授权。", RC_CAMERA, perms);
        }
    }

    /**
     * Tracks whether the bank row is currently expanded, so repeated calls with the same value do
     * not restart the animation.
     */
    boolean isHospitalAmountShow = false;

    /**
     * Animates the bank row's height between 0 and 50 dp over 500 ms and shows or hides the
     * divider line with it. Every lookup keystroke calls this with true, but only the first call
     * after a collapse animates. The flag is updated at the end whether or not an animation ran.
     */
    public void setCardTypeShow(boolean visible){
        if (visible) {
            if (!isHospitalAmountShow) {
                ValueAnimator mAnimator = ValueAnimator.ofInt(0, DensityUtils.dp2px(this, 50));
                mAnimator.setDuration(500);
                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Each frame writes the animated height into the layout params and
                        // requests a layout, because changing the params alone does not resize the
                        // view.
                        mCardAddLayout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                        mCardAddLayout.requestLayout();
                    }
                });
                mAnimator.start();
                mCardAddLine.setVisibility(View.VISIBLE);
            }
        } else {
            if (isHospitalAmountShow) {
                ValueAnimator mAnimator = ValueAnimator.ofInt(DensityUtils.dp2px(this, 50), 0);
                mAnimator.setDuration(500);
                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mCardAddLayout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                        mCardAddLayout.requestLayout();
                    }
                });
                mAnimator.start();
                mCardAddLine.setVisibility(View.GONE);
            }
        }
        isHospitalAmountShow = visible;
    }

    /**
     * Checks the fields in a fixed order: card number, name, ID (only when no ID is stored yet),
     * then phone. It stops at the first failure, focuses that field, opens the keyboard and shows
     * a toast. The SMS code is not checked here; doFinish checks it separately.
     */
    public boolean validateData() {
        // 银行卡号
        String bankNo = mBank.getText().toString();
        if (!GenderUtils.isBankCardNo(bankNo)) {
            requestFocus(mBank);
            showToast("请输入正确银行卡号");
            return false;
        }
        // 户主姓名
        if (StringUtils2.isEmpty(mUserName.getText().toString().trim())) {
            requestFocus(mUserName);
            showToast("请输入姓名");
            return false;
        }
        // 身份证件号
        if (StringUtils2.isEmpty(mRealNameVerifyInfo.getIDNo())) {
            String idError = IdNoValidator.validate(mID.getText().toString());
            if (!StringUtils2.isEmpty(idError)) {
                requestFocus(mID);
                showToast(idError);
                return false;
            }
        }
        // 手机号
        String phoneNum = mPhone.getText().toString();
        if (!IdNoValidator.isValidPhone(phoneNum)) {
            requestFocus(mPhone);
            showToast("请输入正确手机号");
            return false;
        }
        return true;
    }
}
