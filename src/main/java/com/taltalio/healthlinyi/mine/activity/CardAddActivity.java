/*
 * Collects a new bank card's number and phone, asks the server to send an SMS code, then submits
 * that code to add the card and returns the new card to the caller. Entering at least six card
 * digits triggers getBankType on that prefix. The lookup fills mBankType, the type hint and the
 * logo, and setCardTypeShow slides the type row open. afterTextChanged runs validateData on every
 * edit to enable the code button and recolour the title's right action. Because validateData needs
 * a non-null mBankType, the lookup must succeed before getMessage or addBankCard can send
 * anything.
 */
package com.taltalio.healthlinyi.mine.activity;

import com.taltalio.healthlinyi.utils.validator.IdNoValidator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.mine.bean.BankCard;
import com.taltalio.healthlinyi.mine.bean.BankType;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.GenderUtils;
import com.ylz.ehui.utils.DensityUtils;
import com.taltalio.healthlinyi.utils.image.ImageLoaderHelper;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;
import com.taltalio.healthlinyi.weight.textview.IdentifyCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CardAddActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.activity_card_add_no)
    ClearEditText mCardNo;
    @BindView(R.id.activity_card_add_logo)
    ImageView mLogo;
    @BindView(R.id.activity_card_add_type)
    TextView mCardType;
    @BindView(R.id.activity_card_add_name)
    TextView mName;
    @BindView(R.id.activity_card_add_id)
    TextView mIdNo;
    @BindView(R.id.activity_card_add_phone)
    ClearEditText mPhone;
    @BindView(R.id.card_add_code)
    ClearEditText mCode;
    @BindView(R.id.activity_card_add_layout)
    LinearLayout mCardAddLayout;
    @BindView(R.id.card_add_type_line)
    View mCardAddLine;
    @BindView(R.id.card_add_identify)
    IdentifyCode mIdentify;
    /**
     * Only getBankType sets this. null means no bank is known for the current prefix, and that
     * makes validateData fail.
     */
    private BankType mBankType;
    /**
     * Records whether the type row is expanded, so setCardTypeShow does not replay an animation
     * the row has already had.
     */
    boolean isHospitalAmountShow = false;
    private final static int REQUEST_FOR_CAMERA = 101;
    public static final int REQUEST_PERMISSION_FOR_CAMERA = 101;
    /**
     * Kept so later edits can recolour the right-hand text. Only the colour changes; the click
     * still calls addBankCard, which checks the input itself.
     */
    TitleBarManager commonTitleBarManager;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_card_add;
    }

    @Override
    protected void onInitialization(Bundle bundle) {
        commonTitleBarManager = new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("添加银行卡", R.color.topbar_text_color_black))
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addBankCard();
                    }
                })
                .setRightText("完成").build();
        // The form starts empty, so the done action starts in the disabled colour.
        commonTitleBarManager.setRightTextColor(R.color.topbar_text_color_unable);
        mName.setText(UserSession.getInstance().getDisplayName());
        // mIdNo shows the masked value, and getMessage sends the full ID number from the session.
        mIdNo.setText(StringUtils2.maskIdNo(UserSession.getInstance().getIdNo()));
        mCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Look up the bank once the 6-digit card prefix is complete
                if (charSequence != null && charSequence.length() >= 6 && i < 6) {
                    getBankType(charSequence.toString());
                    setCardTypeShow(true);
                }
                // Dropping below six characters resets the hint and logo and collapses the type
                // row.
                if (charSequence == null || charSequence.length() < 6) {
                    mCardType.setHint("输入卡号后自动获取");
                    mLogo.setImageResource(R.drawable.default_bank_card);
                    setCardTypeShow(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mCardNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // When the field loses focus, the lookup runs again for any number of at least six
                // characters, even if the prefix did not change.
                if (!b) {
                    if (mCardNo.getText() != null && mCardNo.getText().length() >= 6) {
                        getBankType(mCardNo.getText().toString());
                    }
                }
            }
        });
        mIdentify.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                getMessage();
            }
        });
        // The activity is registered as a second watcher on the card field and on the phone and
        // code fields, so any edit to the three re-runs afterTextChanged.
        mCardNo.addTextChangedListener(this);
        mPhone.addTextChangedListener(this);
        mCode.addTextChangedListener(this);
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // mIdentify is null once the views are released, so late text events do nothing then.
        if (mIdentify != null) {
            // The check runs without toasts. A valid card and phone enable the code button, and
            // the done colour also needs a non-empty code.
            if (validateData(false)) {
                mIdentify.setEnabled(true);
                if (StringUtils2.isEditEmpty(mCode)) {
                    commonTitleBarManager.setRightTextColor(R.color.topbar_text_color_unable);
                } else {
                    commonTitleBarManager.setRightTextColor(R.color.topbar_text_color_enable);
                }
            } else {
                mIdentify.setEnabled(false);
                commonTitleBarManager.setRightTextColor(R.color.topbar_text_color_unable);
            }
        }
    }

    public void getBankType(String cardNo) {
        if (cardNo == null || cardNo.length() < 6) {
            return;
        }
        // Only the prefix is sent. For example, "1234567890" sends "123456".
        final String bankNo = cardNo.substring(0, 6);
        Map<String, String> map = new HashMap<>();
        map.put("bankCardNo", bankNo);
        ApiClient.request("portal.app.getBankCardType", map, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                // The exception message becomes the type hint, so the user sees the network error
                // in place of a bank name.
                mCardType.setHint(e.getMessage());
                mLogo.setImageResource(R.drawable.default_bank_card);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);

            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isFinishing()) {
                    return;
                }
                if (response == null) {
                    mLogo.setImageResource(R.drawable.default_bank_card);
                    mCardType.setHint("请检查银行卡号是否错误");
                    return;
                }
                // A non-success code clears mBankType, which blocks validation. The hint shows the
                // server message, or the default text when that message is null.
                if (!"000000".equals(response.getRespCode())) {
                    mBankType = null;
                    mLogo.setImageResource(R.drawable.default_bank_card);
                    mCardType.setHint((response.getRespMsg() == null) ? "请检查银行卡号是否错误" : response.getRespMsg());
                    return;
                }
                List<BankType> list = ResponseParser.parseList(response, BankType.class);
                if (list != null && list.size() > 0) {
                    // When several bank types come back, the first one is used.
                    mBankType = list.get(0);
                } else {
                    mBankType = null;
                }

                // A missing bank name only changes the hint and logo. mBankType keeps whatever was
                // parsed.
                if (mBankType == null || StringUtils2.isEmpty(mBankType.getBankName())) {
                    mCardType.setHint("请检查银行卡号是否错误");
                    mLogo.setImageResource(R.drawable.default_bank_card);
                } else {
                    mCardType.setHint(mBankType.getBankName());
                }
                if (mBankType == null || mBankType.getBankInfoDTO() == null) {
                    return;
                }
                // The logo path is resolved to a full app URL, and default_bank_card is passed as
                // the default image.
                ImageLoaderHelper.displayImageWithDefault(mLogo, ApiEndpoints.resolveAppUrl(mBankType.getBankInfoDTO().getLogo()), false, R.drawable.default_bank_card);
            }

        });
    }

    public boolean validateData(boolean showToast) {
        // The checks run in a fixed order and stop at the first failure, so only one toast shows
        // at a time.
        if ("".equals(mCardNo.getText().toString()) || mCardNo.getText() == null) {
            if (showToast) {
                showToast("银行卡号不能为空");
            }
            return false;
        }
        if (!GenderUtils.isBankCardNo(mCardNo.getText().toString())) {
            if (showToast) {
                showToast("请输入正确银行卡号");
            }
            return false;
        }
        // mBankType is null until a bank lookup succeeds, so a well-formed number with an unknown
        // prefix still fails here.
        if (mBankType == null) {
            if (showToast) {
                showToast("请检查银行卡号是否错误");
            }
            return false;
        }
        if (StringUtils2.isEditEmpty(mPhone)) {
            if (showToast) {
                showToast("手机号不能为空");
            }
            return false;
        }
        if (!IdNoValidator.isValidPhone(mPhone.getText().toString())) {
            if (showToast) {
                showToast("请输入正确手机号");
            }
            return false;
        }

        return true;
    }

    public void getMessage() {
        if (!validateData(true)) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("bankCardNo", mCardNo.getText().toString());
        // The full ID number comes from the session. mIdNo holds only the masked copy.
        map.put("bankCardHolderIdNo", UserSession.getInstance().getIdNo());
        map.put("bankCardHolderName", mName.getText().toString());
        map.put("bankCardHolderPhone", mPhone.getText().toString());
        showDialog();
        ApiClient.request("portal.app.addBankCardSms", map, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                ToastUtils2.show("发送失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isFinishing()) {
                    return;
                }
                dismissDialog();
                if (response == null || !"000000".equals(response.getRespCode())) {
                    ToastUtils2.show("发送失败");
                } else {
                    if (mIdentify != null) {
                        // The 60-second countdown starts only after the server confirms the SMS
                        // was sent, so a failed send lets the user retry at once.
                        mIdentify.startCountDown(60);
                    }
                }
            }

        });
    }

    /**
     * Animates the type row's height between 0 and 50 dp over 500 ms. The early returns make
     * repeated calls harmless: calling it with true twice plays the expand animation once.
     */
    public void setCardTypeShow(boolean isAdd) {
        if (isAdd) {
            if (isHospitalAmountShow) {
                return;
            }
            ValueAnimator animator = ValueAnimator.ofInt(0, DensityUtils.dp2px(this, 50.0f));
            animator.setDuration(500);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int currentValue = (Integer) valueAnimator.getAnimatedValue();
                    // The height is written into the layout params on each frame, and
                    // requestLayout makes that new height take effect.
                    mCardAddLayout.getLayoutParams().height = currentValue;
                    mCardAddLayout.requestLayout();
                }
            });
            animator.start();
            mCardAddLine.setVisibility(View.VISIBLE);
        } else {
            if (!isHospitalAmountShow) {
                return;
            }
            ValueAnimator animator = ValueAnimator.ofInt(DensityUtils.dp2px(this, 50.0f), 0);
            animator.setDuration(500);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int currentValue = (Integer) valueAnimator.getAnimatedValue();
                    mCardAddLayout.getLayoutParams().height = currentValue;
                    mCardAddLayout.requestLayout();
                }
            });
            animator.start();
            mCardAddLine.setVisibility(View.INVISIBLE);
        }
        // The flag only changes after an animation has actually started, because both early
        // returns skip this line.
        isHospitalAmountShow = isAdd;
    }

    public void addBankCard() {
        if (!validateData(true)) {
            return;
        }
        // The code is checked after the card and phone, so problems with those are reported first.
        if (StringUtils2.isEditEmpty(mCode)) {
            showToast("请输入验证码");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The add request carries only the verification code.
        map.put("verifyCode", mCode.getText().toString());
        showDialog();
        ApiClient.request("portal.app.addBankCard", map, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                ToastUtils2.show("添加失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isFinishing()) {
                    return;
                }
                dismissDialog();
                if (response == null || !"000000".equals(response.getRespCode())) {
                    ToastUtils2.show("添加失败");
                } else {
                    // The result extra holds the card only if parsing succeeds. RESULT_OK is set
                    // either way, which is enough for CardActivity to reload its list.
                    BankCard bankCard = ResponseParser.parse(response, BankCard.class);
                    Intent intent = new Intent();
                    if (bankCard != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bankCard", bankCard);
                        intent.putExtra("bundle", bundle);
                    }
                    setResult(RESULT_OK, intent);
                    doBack();
                }
            }
        });
    }


}
