/*
 * Runs a form for recovering a social security card: the user enters name, ID number, card number,
 * bank card number and phone, asks for an SMS code, then submits that code from the title bar's
 * right action. Text watchers re-run validate(false) after edits to enable the code button. Bank
 * number edits of six or more characters look up the bank type by its first six characters and
 * animate a row open. getIdentify sends the form to request the code; findCard checks the code
 * and, if it passes, login either re-logs in with the stored token or routes to the login screen.
 * Every network callback returns early once the activity is destroyed.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.animation.ValueAnimator;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.taltalio.healthlinyi.MainActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.home.bean.UserLoginToken;
import com.taltalio.healthlinyi.mine.bean.BankType;
import com.taltalio.healthlinyi.mine.cache.LoginHelper;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.ylz.ehui.utils.DensityUtils;
import com.taltalio.healthlinyi.utils.GenderUtils;
import com.taltalio.healthlinyi.utils.event.Message2;
import com.taltalio.healthlinyi.utils.image.ImageLoaderHelper;
import com.taltalio.healthlinyi.utils.validator.IdNoValidator;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.keyboard.KeyboardAdjuster;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;
import com.taltalio.healthlinyi.weight.textview.IdentifyCode;
import com.taltalio.healthlinyi.weight.textview.LinkSpan;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 找回社保卡
 */
public class FindCardActivity extends BaseActivity implements TextWatcher, LinkSpan.LinkSpanListener {

    @BindView(R.id.find_card_name)
    EditText mName;
    @BindView(R.id.find_card_idno)
    EditText mIdno;
    @BindView(R.id.find_card_card)
    EditText mCard;
    @BindView(R.id.find_card_bankno)
    EditText mBankNo;
    @BindView(R.id.find_card_bankicon)
    ImageView mBankIcon;
    @BindView(R.id.find_card_bankname)
    TextView mBankName;
    @BindView(R.id.find_card_phone)
    EditText mPhone;
    @BindView(R.id.find_card_code)
    EditText mCode;
    @BindView(R.id.find_card_identify)
    IdentifyCode mIdentify;
    @BindView(R.id.tv_protocol)
    TextView mProtocol;
    //银行卡种类
    private BankType mBankType;
    @BindView(R.id.find_card_layout)
    LinearLayout mCardAddLayout;
    @BindView(R.id.find_card_line)
    View mCardAddLine;
    TitleBarManager commonTitleBarManager;
    //输入卡号显示银行卡种类
    boolean isHospitalAmountShow = false;

    /**
     * onInitialization reads these three extras back; a null or empty value leaves the matching
     * field blank.
     */
    public static Intent getIntent(String name, String idno, String card) {
        Intent intent = new Intent(AppContextHolder.getContext(), FindCardActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("idno", idno);
        intent.putExtra("card", card);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_find_card;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        KeyboardAdjuster.attach(this);
        commonTitleBarManager = new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("找回社保卡", R.color.topbar_text_color_black))
                .setRightText("找回")
                .setRightClickListener(new OnMultiClickListener() {
                    // Only the phone and a six-character code are checked here; the other fields
                    // go through validate(true) when the code is requested.
                    @Override
                    public void onMultiClick(View v) {
                        if (StringUtils2.isEditEmpty(mPhone)) {
                            showToast("手机号不能为空");
                            return;
                        }else {
                            if (!IdNoValidator.isValidPhone(mPhone.getText().toString())) {
                                showToast("请输入正确的手机号");
                                return;
                            }
                        }
                        if (StringUtils2.isEditEmpty(mCode) || mCode.length() != 6) {
                            showToast("请输入正确的验证吗");
                            return;
                        }
                        findCard();
                    }
                }).build();
        // The right action starts greyed out; the watcher on mIdentify recomputes its colour
        // later, but the click handler runs its own checks whatever the colour is.
        commonTitleBarManager.setRightTextColor(R.color.topbar_text_color_unable);
        //设置部分文字颜色
        int start = mProtocol.getText().length();
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(mProtocol.getText());
        LinkSpan mlinkspan = new LinkSpan(FindCardActivity.this, getResources().getColor(R.color.color_2D75FF));
        spannableBuilder.setSpan(mlinkspan, start - 8, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mProtocol.setText(spannableBuilder);
        // LinkMovementMethod is what makes the span receive taps, and highlight colour 0 is
        // transparent, so a pressed link gets no background.
        mProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        mProtocol.setHighlightColor(0);

        // These values pre-fill the form; any field the caller left empty stays for the user to
        // type.
        String name = getIntent().getStringExtra("name");
        String idno = getIntent().getStringExtra("idno");
        String card = getIntent().getStringExtra("card");
        if (!StringUtils2.isEmpty(name)) {
            mName.setText(name);
        }
        if (!StringUtils2.isEmpty(idno)) {
            mIdno.setText(idno);
        }
        if (!StringUtils2.isEmpty(card)) {
            mCard.setText(card);
        }
        mIdentify.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // validate(true) toasts the first failing field; the countdown starts before the
                // request, and getIdentify resets it if sending fails.
                if (!validate(true)) {
                    return;
                }
                mIdentify.startCountDown();
                //获取验证码
                getIdentify();
            }
        });
        // Each edit in these fields reaches afterTextChanged below, which silently re-enables or
        // disables the code button.
        mName.addTextChangedListener(this);
        mIdno.addTextChangedListener(this);
        mCard.addTextChangedListener(this);
        mCard.addTextChangedListener(this);
        //输入银行卡号输入卡类型
        mBankNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The lookup fires only when the edit touched one of the first six characters, the
                // only ones sent. Typing the sixth digit (start 5) fires it, typing the seventh
                // (start 6) does not, and pasting a full number (start 0) does.
                if (s != null && s.length() >= 6 && start < 6) {
                    //判断银行卡类型
                    getBankType(s.toString());
                    setCardTypeShow(true);
                }
                // Below six characters the hint and icon go back to defaults and the bank row
                // collapses.
                if (s == null || s.length() < 6) {
                    mBankName.setHint("输入卡号后自动获取");
                    mBankIcon.setImageResource(R.drawable.default_bank_card);
                    setCardTypeShow(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher takes the place of the activity's own, so it repeats the button
                // update itself.
                mIdentify.setEnabled(validate(false));
            }
        });
        mBankNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus re-queries whenever six or more characters are present, whatever
                // changed, and leaves the row's expanded state alone.
                if (!hasFocus && mBankNo.getText() != null && mBankNo.getText().length() >= 6) {
                    //判断银行卡类型
                    getBankType(mBankNo.getText().toString());
                }
            }
        });
        mPhone.addTextChangedListener(this);

        // The title bar action turns to its enabled colour only when the phone is valid and the
        // code is six characters. The check runs when the IdentifyCode view's text changes, not
        // when mCode or mPhone change.
        mIdentify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils2.isEditEmpty(mPhone)) {
                    commonTitleBarManager.setRightTextColor(R.color.topbar_text_color_unable);
                    return;
                }else {
                    if (!IdNoValidator.isValidPhone(mPhone.getText().toString())) {
                        commonTitleBarManager.setRightTextColor(R.color.topbar_text_color_unable);
                        return;
                    }
                }
                if (StringUtils2.isEditEmpty(mCode) || mCode.length() != 6) {
                    commonTitleBarManager.setRightTextColor(R.color.topbar_text_color_unable);
                    return;
                }
                commonTitleBarManager.setRightTextColor(R.color.topbar_text_color_enable);
            }
        });
    }

    @Override
    public void onTextClick(View view) {
        // The agreement URL goes under the "url" key for ShareWebViewActivity.
        ContentValues values = new ContentValues();
        values.put("url", ApiEndpoints.resolveApiUrl("/appointAgreement"));
        ActivityNavigator.getInstance().startActivity(FindCardActivity.this, ShareWebViewActivity.class, values);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This handles the name, ID, social card and phone fields; validate(false) returns the
        // result without any toasts.
        mIdentify.setEnabled(validate(false));
    }

    //校验验证码，成功后登录
    public void findCard() {
        showDialog();
        // The dialog shown above stays open until a callback dismisses it; on success login() may
        // show it again.
        HashMap<String, Object> map = new HashMap<>();
        map.put("codeType", "HIGHCERT");
        map.put("verifyCode", mCode.getText().toString());
        map.put("phone",mPhone.getText().toString());
        ApiClient.request("portal.sms.confirmdVerifyCode", map, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                e.printStackTrace();
                dismissDialog();
                showToast("找回失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                // Only respCode "000000" leads to login; any other code, or a null response, ends
                // with the same failure toast.
                if (response != null && "000000".equals(response.getRespCode())) {
                    login();
                } else {
                    showToast("找回失败");
                }
            }
        });
    }

    //获取银行卡类型
    public void getBankType(String str) {
        // Input shorter than six characters is ignored and only the six-character prefix is sent;
        // for example, "1234567890123" queries "123456".
        if (str == null || str.length() < 6) {
            return;
        }
        str = str.substring(0, 6);
        Map<String, Object> map = new HashMap<>();
        map.put("bankCardNo", str);
        ApiClient.request("portal.app.getBankCardType", map, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                // The request error's message is shown as the bank name hint, and the icon falls
                // back to the default.
                mBankName.setHint(e.getMessage());
                mBankIcon.setImageResource(R.drawable.default_bank_card);
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }
                if (response != null) {
                    if ("000000".equals(response.getRespCode())) {
                        // mBankType is replaced by the first parsed entry, or set to null when the
                        // list is empty or missing, so an old bank never survives a successful
                        // response.
                        List<BankType> list = ResponseParser.parseList(response, BankType.class);
                        if (list != null && list.size() > 0) {
                            mBankType = list.get(0);
                        } else {
                            mBankType = null;
                        }
                        // The name hint and the logo are decided separately: a bank with a name
                        // but no BankInfoDTO shows its name with the default icon.
                        if (mBankType != null && !StringUtils2.isEmpty(mBankType.getBankName())) {
                            mBankName.setHint(mBankType.getBankName());
                        } else {
                            mBankName.setHint("请检查银行卡号是否错误");
                            mBankIcon.setImageResource(R.drawable.default_bank_card);
                        }
                        if (mBankType != null && mBankType.getBankInfoDTO() != null) {
                            // The logo path is resolved against the app URL, and the default
                            // drawable is passed for the loader to use.
                            ImageLoaderHelper.displayImageWithDefault(mBankIcon, ApiEndpoints.resolveAppUrl(mBankType.getBankInfoDTO().getLogo()),
                                    false, R.drawable.default_bank_card);
                        } else {
                            mBankIcon.setImageResource(R.drawable.default_bank_card);
                        }
                    } else if (response.getRespMsg() == null) {
                        mBankName.setHint("请检查银行卡号是否错误");
                        mBankIcon.setImageResource(R.drawable.default_bank_card);
                    } else {
                        mBankName.setHint(response.getRespMsg());
                        mBankIcon.setImageResource(R.drawable.default_bank_card);
                    }
                } else {
                    // With a null response the icon is reset, so no previous bank's logo remains.
                    mBankName.setHint("请检查银行卡号是否错误");
                    mBankIcon.setImageResource(R.drawable.default_bank_card);
                }
            }
        });
    }

    //获取验证码
    public void getIdentify() {
        showDialog();
        HashMap<String, Object> map = new HashMap<>();
        // All five form fields go in one request; the server sends the SMS code to the given
        // phone.
        map.put("idNo", mIdno.getText().toString());
        map.put("cardNo", mCard.getText().toString());
        map.put("name", mName.getText().toString());
        map.put("bankNo", mBankNo.getText().toString());
        map.put("phone",mPhone.getText().toString());
        ApiClient.request("portal.account.certifyIdByUserDTO", map, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                e.printStackTrace();
                dismissDialog();
                showToast("发送失败");
                // Resetting the view stops the countdown started by the click listener, so the
                // user can ask again at once.
                mIdentify.reset();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                if (response != null && "000000".equals(response.getRespCode())) {
                    showToast("发送成功");
                } else {
                    showToast("发送失败");
                    mIdentify.reset();
                }
            }
        });
    }

    //登录
    public void login() {
        // With no stored login token, the user data is cleared, Message2(102) is posted on
        // EventBus, the login screen opens and this screen closes through doBack without trying to
        // log in.
        UserLoginToken token = AppPrefs.getUserLoginToken();
        if (token == null || token.getTokenLogin() == null) {
            dismissDialog();
            // 清理用户信息
            UserSession.getInstance().clearUserData();
            // 广播发送
            EventBus.getDefault().post(new Message2(102));
            ActivityNavigator.getInstance().startActivity(FindCardActivity.this, LoginActivity.class);
            doBack();
            return;
        }
        showDialog();
        // autoLogin reports through one of two callbacks. On failure the login screen opens but
        // this activity stays on the back stack; on success MainActivity opens and this screen
        // closes.
        LoginHelper.autoLogin(new LoginHelper.LoginListener() {
            @Override
            public void loginFail() {
                dismissDialog();
                ActivityNavigator.getInstance().startActivity(FindCardActivity.this, LoginActivity.class);
            }

            @Override
            public void loginSuccess() {
                dismissDialog();
                ActivityNavigator.getInstance().startActivity(FindCardActivity.this, MainActivity.class);
                doBack();
            }
        });
    }

    //验证
    public boolean validate(boolean isShow) {
        // Fields are checked in a fixed order (name, ID, social card, bank card, phone) and the
        // first failure returns false. isShow decides only whether that failure's message is
        // toasted.
        if (StringUtils2.isEditEmpty(mName)) {
            if(isShow){
                showToast("姓名不能为空");
            }
            return false;
        }
        if (StringUtils2.isEditEmpty(mIdno)) {
            if(isShow){
                showToast("身份证不能为空");
            }
            return false;
        } else {
            // IdNoValidator.validate returns an error message; an empty result means the ID number
            // passed.
            String idno = IdNoValidator.validate(mIdno.getText().toString());
            if (!StringUtils2.isEmpty(idno)) {
                if(isShow){
                    showToast(idno);
                }
                return false;
            }
        }
        if (StringUtils2.isEditEmpty(mCard)) {
            if(isShow){
                showToast("社保卡不能为空");
            }
            return false;
        }
        if (StringUtils2.isEditEmpty(mBankNo)) {
            if(isShow){
                showToast("银行卡号不能为空");
            }
            return false;
        }else {
            // Besides being non-empty, the bank number must pass GenderUtils.isBankCardNo.
            if(!GenderUtils.isBankCardNo(mBankNo.getText().toString())){
                if(isShow){
                    showToast("请输入正确银行卡号");
                }
                return false;
            }
        }
        if (StringUtils2.isEditEmpty(mPhone)) {
            if(isShow){
                showToast("手机号不能为空");
            }
            return false;
        }else {
            if (!IdNoValidator.isValidPhone(mPhone.getText().toString())) {
                if(isShow){
                    showToast("请输入正确的手机号");
                }
                return false;
            }
        }
        return true;
    }

    //隐藏显示银行卡类型
    public void setCardTypeShow(boolean show) {
        // isHospitalAmountShow records whether the bank row is open. An animation runs only when
        // the state changes: the row opens from 0 to 50dp, or closes from 50dp to 0, over 500 ms.
        // A repeated call with the same value only rewrites the flag.
        if (show) {
            if (!isHospitalAmountShow) {
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, DensityUtils.dp2px(this, 50f));
                valueAnimator.setDuration(500);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        // Each frame writes the animated height into the layout params, and
                        // requestLayout is needed for the new height to take effect.
                        mCardAddLayout.getLayoutParams().height = value;
                        mCardAddLayout.requestLayout();
                    }
                });
                valueAnimator.start();
                mCardAddLine.setVisibility(View.VISIBLE);
            }
        } else if (isHospitalAmountShow) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(DensityUtils.dp2px(this, 50f), 0);
            valueAnimator.setDuration(500);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    mCardAddLayout.getLayoutParams().height = value;
                    mCardAddLayout.requestLayout();
                }
            });
            valueAnimator.start();
            // INVISIBLE hides the divider but keeps its space in the layout.
            mCardAddLine.setVisibility(View.INVISIBLE);
        }
        // The flag is set at once, before the animation ends, so a later call compares against the
        // target state.
        isHospitalAmountShow = show;
    }
}
