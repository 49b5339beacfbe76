/*
 * Runs a withdrawal screen that moves the user's available balance to one of their bank cards.
 * Start-up shows the masked name, ID and phone from UserSession, then, once the real-name check
 * passes, loads account info (balance hint, payment-password check) and the bank card list. The
 * selected card is kept in mBankCard and the typed amount in mCashBalance; validate() reads both
 * to enable the title-bar action and to guard submission. Submission is a fixed chain: password
 * dialog, then feathToken, then toCash, then the success screen. Two spannable tip dialogs, chosen
 * by mDefaultCard, lead to card setup pages.
 */
package com.taltalio.healthlinyi.home.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.home.bean.Success;
import com.taltalio.healthlinyi.home.bean.SuccessItem;
import com.taltalio.healthlinyi.home.bean.UppInfo;
import com.taltalio.healthlinyi.menu.route.UrlOpener;
import com.taltalio.healthlinyi.mine.activity.CardActivity;
import com.taltalio.healthlinyi.mine.activity.CardAddActivity;
import com.taltalio.healthlinyi.mine.activity.ChangeTranPwdActivity;
import com.taltalio.healthlinyi.mine.activity.ResetTranPwdActivity;
import com.taltalio.healthlinyi.mine.bean.BankCard;
import com.taltalio.healthlinyi.mine.bean.UPPToken;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.ylz.ehui.utils.DensityUtils;
import com.taltalio.healthlinyi.utils.crypto.RsaEncryptor;
import com.taltalio.healthlinyi.utils.mask.MaskUtil;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.dialog.ChangeBankCardDialog;
import com.taltalio.healthlinyi.weight.dialog.CommonDialog;
import com.taltalio.healthlinyi.weight.dialog.CountDownSpanDialog;
import com.taltalio.healthlinyi.weight.dialog.PasswordInputDialog;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class CashActivity extends BaseActivity {

    /**
     * Request code for the payment-password setup screen; onActivityResult treats it like the
     * other prerequisite codes, closing on cancel or re-running checkQauth on success.
     */
    private static final int REQUEST_FOR_PWD = 11;
    /**
     * Request code for adding a card; a RESULT_OK reply reloads the bank list so the new card can
     * be picked.
     */
    private static final int REQUEST_FOR_MAIN = 101;

    @BindView(R.id.cash_name)
    TextView mCashName;
    @BindView(R.id.cash_id)
    TextView mCashId;
    @BindView(R.id.cash_phone)
    TextView mCashPhone;
    @BindView(R.id.cash_card)
    TextView mCashCard;
    @BindView(R.id.cash_card_default)
    TextView mCashDefault;
    @BindView(R.id.cash_card_name)
    TextView mCashCardName;
    @BindView(R.id.cash_change_card)
    View mChangeCard;

    @BindView(R.id.cash_balance)
    ClearEditText mCashBalance;

    /**
     * Built in onInitialization and used afterwards only to recolour the right-hand action text
     * whenever validate(false) changes.
     */
    TitleBarManager commonTitleBarManager;

    /**
     * Card the withdrawal goes to. getBankList sets it to the first loaded card and the picker can
     * replace it. While it is null, validate fails and toCash stops early.
     */
    BankCard mBankCard;

    /**
     * Last list from getBankList. It is cleared and refilled in place, never reassigned, and backs
     * the card picker, where index == size means "add a card".
     */
    List<BankCard> mBankCards = new ArrayList<>();

    /**
     * Set only when the first loaded card is flagged default ("1"). It decides whether the tip
     * shows the has-card or the no-card text.
     */
    BankCard mDefaultCard;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_cash;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // The right action ("完成") does not depend on its colour: each tap runs validate(true) and
        // opens the password dialog only if the input passes.
        commonTitleBarManager = new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("余额转出(银行卡)", R.color.topbar_text_color_black))
                .setRightClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (validate(true) && mPasswordDialog != null) {
                            mPasswordDialog.show();
                        }
                    }
                })
                .setRightText("完成")
                .build();
        // Starts with the disabled colour because the amount field is empty and no card has loaded
        // yet; afterTextChanged and setBank switch it later.
        commonTitleBarManager.setRightTextColor(R.color.topbar_text_color_unable);
        mCashName.setText(UserSession.getInstance().getDisplayName());
        mCashId.setText(StringUtils2.maskIdNo(UserSession.getInstance().getIdNo()));
        mCashPhone.setText(StringUtils2.maskPhone(UserSession.getInstance().getPhone2()));
        // Created once per activity and reused for every submission; the listener below is the
        // only route from an entered password to the withdrawal request.
        mPasswordDialog = new PasswordInputDialog(this);
        mPasswordDialog.setListener(new PasswordInputDialog.OnPasswordListener() {
            @Override
            public void onDialogCreate() {

            }

            @Override
            public void onInputOver(String pwd) {
                // feathToken only starts an asynchronous request, so the dialog is dismissed right
                // away, before the token arrives, and the password string is carried along in the
                // callbacks.
                feathToken(pwd);
                if (mPasswordDialog != null && mPasswordDialog.isShowing()) {
                    mPasswordDialog.dismiss();
                }
            }

            @Override
            public void onForget() {
                // Forgot-password opens the reset screen without a request code, so its result
                // never reaches onActivityResult.
                ActivityUtils2.startActivityByClass(CashActivity.this, ResetTranPwdActivity.class);
            }

            @Override
            public void onDismiss() {
            }
        });
        // Lets back or an outside tap close the password dialog; nothing else happens in that
        // case.
        mPasswordDialog.setCancelable(true);

        mChangeCard.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mBankCards != null) {
                    // The picker gets a copy, so the placeholder added next never gets into
                    // mBankCards itself.
                    List<BankCard> itemBanks = new ArrayList<>();
                    itemBanks.addAll(mBankCards);
                    // An empty BankCard is appended as the last row to stand for "add a new card";
                    // the click handler tells it apart only by its position.
                    itemBanks.add(new BankCard());
                    ChangeBankCardDialog.Creater creater = new ChangeBankCardDialog.Creater()
                            .setBankCards(itemBanks)
                            .setListener(new BaseRecyclerAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(Object item, int position) {
                                    // Positions inside the real list select that card, and
                                    // position == size (the placeholder) opens CardAddActivity.
                                    // For example, with 2 cards, positions 0 and 1 select and
                                    // position 2 adds a card.
                                    if (position >= 0 && position < mBankCards.size()) {
                                        mBankCard = mBankCards.get(position);
                                        setBank();
                                    } else if (position == mBankCards.size()) {
                                        ActivityUtils2.startActivityForResultByClass(CashActivity.this, CardAddActivity.class, REQUEST_FOR_MAIN);
                                    }
                                }
                            });
                    creater.create().show(CashActivity.this);
                }
            }
        });

        // The title-bar colour is recomputed after every edit; validate(false) keeps the typing
        // from showing toasts.
        mCashBalance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (validate(false)) {
                    commonTitleBarManager.setRightTextColor(R.color.topbar_text_color_enable);
                } else {
                    commonTitleBarManager.setRightTextColor(R.color.topbar_text_color_unable);
                }
            }
        });

        // Runs last, so the views and dialogs above exist before any network callback can use
        // them.
        checkQauth();
    }

    /**
     * Built lazily the first time setPwdSetting needs it and reused after that, so repeated checks
     * do not stack new dialogs.
     */
    CommonDialog mSweetAlertDialog;

    private PasswordInputDialog mPasswordDialog;

    /**
     * Acts only when the session says no payment password is set (cipher flag 0). The dialog
     * cannot be cancelled by back or an outside tap, so the user must either set a password or
     * leave.
     */
    public void setPwdSetting() {
        if (UserSession.getInstance().getCipherFlag() == 0) {
            if (mSweetAlertDialog == null) {
                mSweetAlertDialog = new CommonDialog.CommonDialogBuilder(this).setCancelable2(false).setCanceledOnTouchOutside2(false)
                        .setShowCancelButton(true)
                        .setConfirmText("去设置")
                        .setCancelText("取消")
                        .setContentText("您尚未设置支付密码，设置支付密码后方可提现。")
                        .setCancelListener(new CommonDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onClick(CommonDialog sweetAlertDialog) {
                                // Declining to set a password closes the withdrawal screen,
                                // because submission needs that password.
                                doBack();
                            }
                        })
                        .setConfirmListener(new CommonDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onClick(CommonDialog sweetAlertDialog) {
                                // Started for a result; onActivityResult closes this screen if
                                // REQUEST_FOR_PWD comes back without RESULT_OK, and re-runs
                                // checkQauth if it succeeds.
                                ActivityUtils2.startActivityForResultByClass(CashActivity.this, ChangeTranPwdActivity.class, REQUEST_FOR_PWD);
                            }
                        })
                        .create();
            }
            mSweetAlertDialog.show();
        }
    }


    @OnClick({R.id.cash_tip})
    public void showTipDialog() {
        // The default flag is checked again here; with no default card the tapped tip shows the
        // no-card text. The 0 passed as the countdown differs from the 3000 ms used after the bank
        // list loads.
        if (mDefaultCard != null && "1".equals(mDefaultCard.getDefaultCard())) {
            showHintHasBankDialog(0);
        } else {
            showHintNoBankDialog(0);
        }
    }

    public void checkQauth() {
        // Both requests start only when requireRealName returns true, and they run at the same
        // time, each showing and dismissing the loading dialog on its own.
        if (UserSession.getInstance().requireRealName(this, true)) {
            queryUppInfo();
            getBankList();
        }
    }

    public void queryUppInfo() {
        showDialog();
        // The isDestroyed checks in these callbacks stop a late reply from touching views or
        // dialogs after the activity has gone.
        ApiClient.request("portal.app.queryUppInfo", new HashMap<String, String>(), false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                e.printStackTrace();
                // Even on a network error the password check still runs, using whatever cipher
                // flag the session already holds.
                setPwdSetting();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                if (response != null) {
                    // The session's UppInfo is replaced only on success code "000000" with a
                    // parseable body; any other reply keeps the earlier value.
                    if ("000000".equals(response.getRespCode())) {
                        UppInfo uppInfo = ResponseParser.parse(response, UppInfo.class);
                        if (uppInfo != null) {
                            UserSession.getInstance().setUppInfo(uppInfo);
                        }
                    }
                }
                // Runs for every reply, successful or not, so the password prompt does not depend
                // on this request succeeding.
                setPwdSetting();
                // Read back from the session rather than from the response, so a failed reply can
                // still show a balance stored earlier.
                UppInfo uppInfo = UserSession.getInstance().getUppInfo();
                if (uppInfo != null && uppInfo.getAvailableBalance() != null) {
                    mCashBalance.setHint("可转出余额" + uppInfo.getAvailableBalance() + "元");
                }
            }
        });
    }

    private void getBankList() {
        showDialog();
        HashMap<String, String> bodyParam = new HashMap<String, String>();
        // Sends "cardOwner" = "1" as the only body parameter of the card list request.
        bodyParam.put("cardOwner", "1");
        ApiClient.request("portal.app.getBankCardList", bodyParam, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                ToastUtils2.show("获取银行卡失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                if (response != null && "000000".equals(response.getRespCode())) {
                    // On success the list is rebuilt from scratch, so cards removed on the server
                    // also disappear from the picker.
                    List<BankCard> banks = ResponseParser.parseList(response, BankCard.class);
                    mBankCards.clear();
                    if (banks != null) {
                        mBankCards.addAll(banks);
                        if (mBankCards.size() > 0) {
                            // The first card becomes the selected target on every reload, which
                            // replaces any card the user picked before.
                            mBankCard = mBankCards.get(0);
                            // Only this first card is tested for the default flag; mDefaultCard is
                            // set only when it carries "1".
                            if ("1".equals(mBankCard.getDefaultCard())) {
                                mDefaultCard = mBankCard;
                            }
                        }
                        // Called even for an empty list; mBankCard then keeps its earlier value
                        // and setBank runs with it.
                        setBank();
                    } else {
                        showToast("未找到银行卡");
                    }
                } else {
                    ToastUtils2.show("获取银行卡失败");
                }
                // Once the user has pressed "我知道了" in either tip dialog, AppPrefs remembers it and
                // this automatic 3-second tip is skipped. It still runs after a failed response
                // code, but not after onError.
                if (!AppPrefs.getHasCashTip()) {
                    // The same choice as showTipDialog: no default card, or a card without flag
                    // "1", gets the add/query-card text.
                    if (mDefaultCard==null||!"1".equals(mDefaultCard.getDefaultCard())){
                        showHintNoBankDialog(3 * 1000);
                    }else{
                        showHintHasBankDialog(3 * 1000);
                    }
                }
            }
        });
    }

    /**
     * Copies the selected card into the card row: account number, the default badge when the flag
     * is "1", and the bank name, falling back to "未知银行" (unknown bank) when bank info or its name
     * is missing.
     */
    private void setBank() {
        if (mBankCard == null) {
            showToast("未找到默认的银行卡");
        } else if (mCashCard != null) {
            mCashCard.setText(mBankCard.getAccountNo());
            // Hidden (GONE) rather than invisible, so a non-default card leaves no empty space for
            // the badge.
            if ("1".equals(mBankCard.getDefaultCard())) {
                mCashDefault.setVisibility(View.VISIBLE);
            } else {
                mCashDefault.setVisibility(View.GONE);
            }
            if (mBankCard.getBankInfoDTO() != null && mBankCard.getBankInfoDTO().getBankName() != null) {
                mCashCardName.setText(mBankCard.getBankInfoDTO().getBankName());
            } else {
                mCashCardName.setText("未知银行");
            }
        }
        // Runs even when mBankCard is null, so the action colour always matches the current card
        // and amount.
        if (validate(false)) {
            commonTitleBarManager.setRightTextColor(R.color.topbar_text_color_enable);
        } else {
            commonTitleBarManager.setRightTextColor(R.color.topbar_text_color_unable);
        }
    }

    /**
     * First step of a submission: gets a server token, then hands the password and token to toCash
     * only when the reply is "000000" and the token is non-null. Every other outcome shows the
     * same "加载失败" (load failed) toast and stops.
     */
    public void feathToken(final String payPwd) {
        showDialog();
        HashMap<String, String> bodyParam = new HashMap<String, String>();
        // The body is empty; the token is requested without any parameters.
        ApiClient.request("portal.app.fetchToken", bodyParam, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                ToastUtils2.show("加载失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                if (response != null) {
                    if ("000000".equals(response.getRespCode())) {
                        UPPToken token = ResponseParser.parse(response, UPPToken.class);
                        if (token == null || token.getToken() == null) {
                            ToastUtils2.show("加载失败");
                        } else {
                            // Waits for the token because toCash needs it to encrypt the password
                            // and later uses its operTime on the success page.
                            toCash(payPwd, token);
                        }
                    } else {
                        ToastUtils2.show("加载失败");
                    }
                } else {
                    ToastUtils2.show("加载失败");
                }
            }
        });
    }

    /**
     * Sends the withdrawal with the current field text, the encrypted password and the selected
     * card id. On "000000" it opens a summary screen and closes this one; any other reply shows
     * "提现失败" (withdrawal failed) and keeps the screen open so the user can retry.
     */
    public void toCash(String payPwd, final UPPToken token) {
        // Checked again because the selected card may have changed while the token request was in
        // flight.
        if (mBankCard == null) {
            showToast("未找到默认的示例银行卡");
            return;
        }
        showDialog();
        HashMap<String, String> bodyParam = new HashMap<String, String>();
        // The amount goes as the raw field text (for example "12.50"), read again at send time
        // rather than when validate ran.
        bodyParam.put("money", mCashBalance.getText().toString());
        // In this method the typed password is only passed through RsaEncryptor together with the
        // fetched token, and only the encrypted result is put in the request.
        bodyParam.put("accountPwd", new RsaEncryptor().encryptPassword(token.getToken(), payPwd));
        bodyParam.put("bankCardId", mBankCard.getId());
        // On a network error the loading dialog is dismissed and a message asks the user to check
        // the result later.
        ApiClient.request("portal.app.withdraw", bodyParam, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                e.printStackTrace();
                dismissDialog();
                ToastUtils2.show("网络异常，请稍后查询提现结果");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                // Success needs both a non-null reply and code "000000"; every other reply counts
                // as a failure.
                if (response != null && "000000".equals(response.getRespCode())) {
                    // Fields of the summary are read again at response time, so they show the
                    // field text and session data as they are when the reply arrives.
                    Success success = new Success();
                    success.setTitleBar("提现成功");
                    success.setTitle("提现到银行卡成功");
                    List<SuccessItem> items = new ArrayList<>();
                    items.add(new SuccessItem("提现金额", mCashBalance.getText().toString() + "元", true));
                    items.add(new SuccessItem("转出账户", UserSession.getInstance().getDisplayName() + "(" + MaskUtil.maskDottedId(UserSession.getInstance().getCurrentCardNo()) + ")", false));
                    items.add(new SuccessItem("银行卡号", MaskUtil.maskPhone(mBankCard.getAccountNo()), false));
                    // The time shown comes from the token reply fetched before the withdrawal, not
                    // from the withdrawal reply.
                    items.add(new SuccessItem("提现时间", token.getOperTime(), false));
                    success.setMessage(items);
                    ActivityUtils2.startActivityWithIntent(CashActivity.this, SuccessActivity.getIntent(success));
                    // Closing after starting SuccessActivity means back from the summary does not
                    // return to a form that was already submitted.
                    doBack();
                } else {
                    ToastUtils2.show("提现失败");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a card added successfully triggers a reload; a cancelled add keeps the current list
        // and selection.
        if (requestCode == REQUEST_FOR_MAIN && resultCode == RESULT_OK) {
            getBankList();
        }
        // A cancelled prerequisite step closes this screen; a completed one re-runs the checks
        if ((requestCode == 127
                || requestCode == 129
                || requestCode == 128
                || requestCode == REQUEST_FOR_PWD
        ) && resultCode != RESULT_OK) {
            doBack();
        }
        // On success the whole check runs again, reloading account info and cards so new state
        // such as a freshly set password is picked up.
        if ((requestCode == 127
                || requestCode == 129
                || requestCode == 128
                || requestCode == REQUEST_FOR_PWD
        ) && resultCode == RESULT_OK) {
            checkQauth();
        }
    }

    /**
     * Checks, in order: the amount is not empty, the amount parses to at least 0.1, and a card is
     * selected. With needToast false it only reports the result, for colouring; with true it also
     * explains the first failure. For example, "0.05" fails the second check and "0.1" passes it.
     */
    public boolean validate(boolean needToast) {
        try {
            if (StringUtils2.isEditEmpty(mCashBalance)) {
                if (needToast) {
                    ToastUtils2.show("请输入提现金额");
                }
                return false;
            }

            // parseDouble throws on text such as "." or "1.2.3"; the catch below turns that into
            // false with the "请输入正确的金额" (enter a valid amount) message.
            if (Double.parseDouble(mCashBalance.getText().toString()) < 0.1) {
                if (needToast) {
                    ToastUtils2.show("金额要大于0.1元");
                }
                return false;
            }
            // The card is checked last, so an empty or bad amount is reported before a missing
            // card.
            if (mBankCard == null) {
                if (needToast) {
                    ToastUtils2.show("请选择提现银行卡");
                }
                return false;
            }
            return true;
        } catch (Exception e) {
            // Any exception in the checks, mainly a parse failure, counts as invalid input rather
            // than crashing the text watcher.
            e.printStackTrace();
            if (needToast) {
                ToastUtils2.show("请输入正确的金额");
            }
            return false;
        }
    }

    /**
     * Builds the has-card notice as one string with hard-coded span offsets, then shows it in a
     * count-down dialog. millis is passed to the dialog as its countdown length.
     */
    public void showHintHasBankDialog(long millis) {
        String currCard = UserSession.getInstance().getCurrentCardNo();
        // The three branches always give exactly four characters: the last four digits when
        // longer, "****" when null, and left-padding with '*' otherwise (for example "12" becomes
        // "**12"). The fixed offsets below depend on this length.
        if (currCard != null && currCard.length() > 4) {
            currCard = currCard.substring(currCard.length() - 4, currCard.length());
        } else if (currCard == null) {
            currCard = "****";
        } else {
            while (currCard.length() < 4) {
                currCard = "*" + currCard;
            }
        }
        // Every setSpan offset below is a character index into this text, so editing the wording
        // or the card-number part means working out all ranges again.
        SpannableString spannableString = new SpannableString("尊敬的市民：您好！\n" +
                "        您的尾号：" + currCard + "福州市社保卡（市民卡）金融账户（银行账户）已开通，该金融账户具有某省示例银行示例卡（银联标准借记卡）同等功能，可办理存取款、生活缴费、投资理财、消费支付、社保待遇领取等金融服务，终身免收年费及小额账户管理费。市民卡银行金融账户首次使用，需持市民卡和本人有效身份证件原件前往某省示例银行任一营业网点修改初始密码，祝您用卡愉快！\n" +
                "        24小时咨询电话：4001234567\n" +
                "        市民卡金融功能介绍请点\n" +
                "金融功能介绍\n" +
                "        示例银行网点分布请点\n" +
                "网点分布\n" +
                "        如需其他卡服务请点\n" +
                "其他卡服务");
        spannableString.setSpan(new RelativeSizeSpan(1), 0, 115, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 116, 131, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 131, 189, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.1f), 131, 189, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1), 189, 217, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1), 217, 237, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Each clickable range also gets an ImageSpan over the same indices, so the tap target and
        // the drawn badge cover the same characters.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UrlOpener.openWebView(CashActivity.this,"http://mp.weixin.qq.com/s/example-finance-intro");
            }
        }, 238, 244, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // One drawable is shared by the three badges; this works because each draw call resets its
        // bounds right before drawing.
        Drawable d = getResources().getDrawable(R.drawable.shape_theme_radius_6);
        // Draws the range as a filled badge with the label painted on top, replacing the normal
        // glyphs of that text.
        spannableString.setSpan(new ImageSpan(d) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                // Sets the bold style and the 12dp size before measuring, so the width below
                // matches the label as it is drawn.
                paint.setTypeface(Typeface.create("normal", Typeface.BOLD));
                paint.setTextSize(DensityUtils.dp2px(CashActivity.this, 12));
                // Width of the label in pixels at the badge font; the bounds add 12dp of padding
                // on each side.
                int width = Math.round(paint.measureText(text, start, end));
                // For example, with a label 60px wide and a density of 3, the bounds become 60 +
                // 72 = 132px by 54px (18dp).
                getDrawable().setBounds(0, 0, width + DensityUtils.dp2px(CashActivity.this, 24), DensityUtils.dp2px(CashActivity.this, 18));
                // The superclass draws the drawable background at x first; the label is painted
                // over it afterwards.
                super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                paint.setColor(Color.WHITE);
                paint.setTypeface(Typeface.create("normal", Typeface.BOLD));
                // The label starts 12dp from the badge's left edge and sits on the line's baseline
                // y, matching the padding added to the width.
                canvas.drawText(text.subSequence(start, end).toString(), x + DensityUtils.dp2px(CashActivity.this, 12), y, paint);
            }
        }, 238, 244, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1), 244, 263, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UrlOpener.openWebView(CashActivity.this,"http://mp.weixin.qq.com/s/example-branches");
            }
        }, 264, 268, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ImageSpan(d) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                paint.setTypeface(Typeface.create("normal", Typeface.BOLD));
                paint.setTextSize(DensityUtils.dp2px(CashActivity.this, 12));
                int width = Math.round(paint.measureText(text, start, end));
                getDrawable().setBounds(0, 0, width + DensityUtils.dp2px(CashActivity.this, 24), DensityUtils.dp2px(CashActivity.this, 18));
                super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                paint.setColor(Color.WHITE);
                paint.setTypeface(Typeface.create("normal", Typeface.BOLD));
                canvas.drawText(text.subSequence(start, end).toString(), x + DensityUtils.dp2px(CashActivity.this, 12), y, paint);
            }
        }, 264, 268, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1), 268, 287, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityUtils2.startActivityForResultByClass(CashActivity.this, CardAddActivity.class, REQUEST_FOR_MAIN);
            }
        }, 287, 292, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ImageSpan(d) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                paint.setTypeface(Typeface.create("normal", Typeface.BOLD));
                paint.setTextSize(DensityUtils.dp2px(CashActivity.this, 12));
                int width = Math.round(paint.measureText(text, start, end));
                getDrawable().setBounds(0, 0, width + DensityUtils.dp2px(CashActivity.this, 24), DensityUtils.dp2px(CashActivity.this, 18));
                super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                paint.setColor(Color.WHITE);
                paint.setTypeface(Typeface.create("normal", Typeface.BOLD));
                canvas.drawText(text.subSequence(start, end).toString(), x + DensityUtils.dp2px(CashActivity.this, 12), y, paint);
            }
        }, 287, 292, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Confirming any of these tip dialogs saves the AppPrefs flag that getBankList reads,
        // which turns off the automatic 3-second tip for later visits.
        new CountDownSpanDialog.Creater()
                .setMessage(spannableString)
                .setMillisInFuture(millis)
                .setCountDownInterval(1000)
                .setPositiveButton("我知道了", new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppPrefs.saveHasCashTip(true);
                    }
                })
                .create()
                .show(this);

    }

    /**
     * Shows the no-card notice with two badge buttons: one to add a card, and one to view or
     * change existing cards.
     */
    public void showHintNoBankDialog(long millis) {
        // The offsets below fit this text exactly: 9 greeting characters, 5 for "请选择功能", then two
        // newlines make 16, so "添加银行卡" is 16–21 and, after four spaces, "查询/修改银行卡" is 25–33.
        SpannableString spannableString = new SpannableString("尊敬的市民：您好！请选择功能\n" +
                "\n" +
                "添加银行卡    查询/修改银行卡\n" +
                "\n" +
                "温馨提示：每人最多只能添加3张银联银行卡");
        // A relative size of 1 keeps the normal size; these spans only mark the plain-text
        // stretches between the buttons.
        spannableString.setSpan(new RelativeSizeSpan(1), 0, 16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Adding a card is started for a result, so onActivityResult reloads the list when it
        // finishes.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityUtils2.startActivityForResultByClass(CashActivity.this, CardAddActivity.class, REQUEST_FOR_MAIN);
            }
        }, 16, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Drawable d = getResources().getDrawable(R.drawable.shape_theme_radius_6);
        spannableString.setSpan(new ImageSpan(d) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                paint.setTypeface(Typeface.create("normal", Typeface.BOLD));
                paint.setTextSize(DensityUtils.dp2px(CashActivity.this, 12));
                int width = Math.round(paint.measureText(text, start, end));
                getDrawable().setBounds(0, 0, width + DensityUtils.dp2px(CashActivity.this, 24), DensityUtils.dp2px(CashActivity.this, 18));
                super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                paint.setColor(Color.WHITE);
                paint.setTypeface(Typeface.create("normal", Typeface.BOLD));
                canvas.drawText(text.subSequence(start, end).toString(), x + DensityUtils.dp2px(CashActivity.this, 12), y, paint);
            }
        }, 16, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The query/change button opens the card list without a request code, so changes made
        // there are not reloaded on return.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityUtils2.startActivityByClass(CashActivity.this, CardActivity.class);
            }
        }, 25, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A second drawable is loaded for this badge, while the has-card dialog shares one; both
        // reset the bounds in draw before use.
        Drawable drawable = getResources().getDrawable(R.drawable.shape_theme_radius_6);
        spannableString.setSpan(new ImageSpan(drawable) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                paint.setTypeface(Typeface.create("normal", Typeface.BOLD));
                paint.setTextSize(DensityUtils.dp2px(CashActivity.this, 12));
                int width = Math.round(paint.measureText(text, start, end));
                getDrawable().setBounds(0, 0, width + DensityUtils.dp2px(CashActivity.this, 24), DensityUtils.dp2px(CashActivity.this, 18));
                super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                paint.setColor(Color.WHITE);
                paint.setTypeface(Typeface.create("normal", Typeface.BOLD));
                canvas.drawText(text.subSequence(start, end).toString(), x + DensityUtils.dp2px(CashActivity.this, 12), y, paint);
            }
        }, 25, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs to spannableString.length() instead of a fixed index, so only the tail range
        // adjusts itself to wording changes.
        spannableString.setSpan(new RelativeSizeSpan(1), 33, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        new CountDownSpanDialog.Creater()
                .setMessage(spannableString)
                .setMillisInFuture(millis)
                .setCountDownInterval(1000)
                .setPositiveButton("我知道了", new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same flag as the has-card dialog, so confirming either tip stops the
                        // automatic tip in both cases.
                        AppPrefs.saveHasCashTip(true);
                    }
                })
                .create()
                .show(this);
    }
}
