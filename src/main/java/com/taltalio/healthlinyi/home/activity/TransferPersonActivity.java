/*
 * Lets the signed-in user send money to another user, found by phone number or by a card id from
 * the "transferTo" intent extra. A valid phone in the account field, or the decrypted extra, goes
 * to getUserInfo, which picks the recipient directly or through MedicalCardDialog; checkEnable
 * recolours the title-bar action whenever the recipient or amount changes. The action checks the
 * input and opens PasswordInputDialog, whose password goes through feathToken, which fetches a
 * token, and then transfer, which posts the transfer. queryUppInfo runs at start and after the
 * password screens return, to refresh the balance and check whether a payment password is set.
 */
package com.taltalio.healthlinyi.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.adapter.ChargeStepAdapter;
import com.taltalio.healthlinyi.home.bean.MedicalCardDTO;
import com.taltalio.healthlinyi.home.bean.Success;
import com.taltalio.healthlinyi.home.bean.SuccessItem;
import com.taltalio.healthlinyi.home.bean.UppInfo;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.mine.activity.ChangeTranPwdActivity;
import com.taltalio.healthlinyi.mine.activity.ResetTranPwdActivity;
import com.taltalio.healthlinyi.mine.bean.UPPToken;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.LogUtils;
import com.taltalio.healthlinyi.utils.crypto.RsaEncryptor;
import com.taltalio.healthlinyi.utils.mask.MaskUtil;
import com.taltalio.healthlinyi.utils.validator.IdNoValidator;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.dialog.CommonDialog;
import com.taltalio.healthlinyi.weight.dialog.MedicalCardDialog;
import com.taltalio.healthlinyi.weight.dialog.PasswordInputDialog;
import com.taltalio.healthlinyi.weight.keyboard.KeyboardAdjuster;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TransferPersonActivity extends BaseActivity {
    /**
     * Request code for ChangeTranPwdActivity; onActivityResult closes this screen unless that
     * activity returns RESULT_OK.
     */
    private static final int REQUEST_FOR_PWD = 11;
    @BindView(R.id.transfer_person_account)
    EditText mPersonAccount;
    @BindView(R.id.transfer_person_remark)
    EditText mPersonRemark;
    @BindView(R.id.transfer_person_fast_money)
    GridView mFastMoney;
    @BindView(R.id.transfer_person_amount)
    EditText mPersonAmount;
    @BindView(R.id.transfer_person_balance)
    TextView mPersonBalance;
    /**
     * Preset amounts shown in the grid; the selected one is used only while the amount field is
     * empty.
     */
    private List<String> mData;
    private ChargeStepAdapter mAdapter;
    CommonDialog mSweetAlertDialog;
    private PasswordInputDialog mPasswordDialog;
    @BindView(R.id.transfer_person_name)
    TextView mPersonName;
    /**
     * Chosen recipient, or null when none; the title-bar action, feathToken and transfer all
     * refuse to continue while it is null.
     */
    MedicalCardDTO mUserInfo;
    /**
     * Card id taken from the intent extra, replaced by its decrypted value when decryption
     * succeeds.
     */
    private String transferTo;
    /**
     * True while a lookup started from the intent extra is pending: the account watcher then skips
     * its own lookup, and a single match writes its phone into the account field. Each outcome
     * handled in getUserInfo resets it to false.
     */
    private boolean mNeedInputPhone;
    /**
     * Cards from the last lookup; created at the end of onInitialization and refilled by
     * getUserInfo.
     */
    List<MedicalCardDTO> mUserInfos;
    MedicalCardDialog mChangeUserInfoDialog;
    TitleBarManager commonTitleBarManager;

    /**
     * 清除软件盘
     */
    private void clearSoftKeyWindow(EditText edit) {
        // Called after a preset is tapped so the keyboard opened for the amount field goes away.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //隐藏
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    /**
     * Sends "portal.app.queryCard" with either a phone or a card id, the other left empty. One
     * match becomes the recipient, several open the picker dialog, none shows "没有找到该用户".
     */
    private void getUserInfo(String phone, String cardId) {
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("cardId", cardId);
        ApiClient.request("portal.app.queryCard", map, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The reply can arrive after the screen is destroyed; returning early keeps it
                // from touching released views and dialogs.
                if (isDestroyed())
                    return;
                e.printStackTrace();
                dismissDialog();
                mNeedInputPhone = false;
                ToastUtils2.show("获取用户失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed())
                    return;
                dismissDialog();
                // Only a respCode of "000000" is handled as a result; a null response or any other
                // code shows "获取用户失败".
                if (response != null && "000000".equals(response.getRespCode())) {
                    ArrayList<MedicalCardDTO> medicalCardDTO = ResponseParser.parseList(response, MedicalCardDTO.class);
                    if (medicalCardDTO != null) {
                        mUserInfos.clear();
                        mUserInfos.addAll(medicalCardDTO);
                    }
                    if (mUserInfos != null && mUserInfos.size() > 0) {
                        if (mUserInfos.size() == 1) {
                            mUserInfo = mUserInfos.get(0);
                            // A single match that has the signed-in user's uppUserId is rejected
                            // rather than selected.
                            if (UserSession.getInstance().getUppUserId().equals(mUserInfo.getUppUserId())) {
                                ToastUtils2.show("不能转账給自己");
                                // Clearing the account text fires the account watcher while
                                // mUserInfo is still set; "" is not a valid phone, so the watcher
                                // drops the recipient, list and name and starts no lookup.
                                mPersonAccount.setText("");
                                mUserInfo = null;
                                mNeedInputPhone = false;
                                return;
                            }
                            checkEnable();
                            // The flag is still true here, so writing the found phone does not
                            // start a second lookup; a phone that passes isValidPhone leaves
                            // mUserInfo in place.
                            if (mNeedInputPhone) {
                                mPersonAccount.setText(mUserInfo.getPhone());
                            }
                            mNeedInputPhone = false;
                            mPersonName.setText(StringUtils2.join(mUserInfo.getName(), StringUtils2.maskCardNo(mUserInfo.getCardNo())));
                        } else {
                            mNeedInputPhone = false;
                            mChangeUserInfoDialog.setCards(mUserInfos);
                            mChangeUserInfoDialog.show();
                        }
                    } else {
                        mNeedInputPhone = false;
                        ToastUtils2.show("没有找到该用户");
                    }
                } else {
                    mNeedInputPhone = false;
                    ToastUtils2.show("获取用户失败");
                }
            }
        });
    }

    @Override
    protected void onInitialization(Bundle paramBundle) {
        KeyboardAdjuster.attach(this);

        // The "转账" action starts in the disabled colour; the colour only signals readiness, since
        // the click handler repeats every check itself.
        commonTitleBarManager = new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createTitle("向健康临沂转账", R.color.topbar_text_color_black))
                .setRightText("转账")
                .setRightClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        try {
                            if (mUserInfo == null)
                            {
                                showToast("请输入对方账户");
                                return;
                            }
                            String mAmount = mPersonAmount.getText().toString();
                            // With an empty amount field the selected preset supplies the amount,
                            // e.g. preset index 1 gives "300".
                            if (StringUtils2.isEmpty(mAmount) && mAdapter.getSelectedPosition() >= 0)
                                mAmount = (String) mAdapter.getItem(mAdapter.getSelectedPosition());
                            if (StringUtils2.isEmpty(mAmount)) {
                                showToast("请输入转账金额");
                                return;
                            }
                            // Text that is not a number, such as "abc", throws
                            // NumberFormatException and reaches the catch below, which shows
                            // "请输入正确的金额"; "0.005" parses but is rejected here.
                            if (Double.parseDouble(mAmount) < 0.01) {
                                showToast("转账金额必须大于0.01元");
                                return;
                            }
                            if (mPasswordDialog != null)
                                mPasswordDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("请输入正确的金额");
                        }
                    }
                }).build();
        commonTitleBarManager.setRightTextColor(R.color.topbar_text_color_unable);
        transferTo = getIntent().getStringExtra("transferTo");
        // The extra is decrypted with MyQrcodeActivity.QR_CODE_KEY and looked up as a card id; if
        // decryption throws, the error is only printed and the user can still type a phone.
        if (!StringUtils2.isEmpty(transferTo)) {
            try {
                // the scanned QR code carries the encrypted card id
                transferTo = com.taltalio.paysdk.net.CryptoUtils.decrypt(MyQrcodeActivity.QR_CODE_KEY, transferTo);
                mNeedInputPhone = true;
                LogUtils.logVerbose("qrcode", transferTo);
                getUserInfo("", transferTo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mData = new ArrayList<>();
        mData.add("100");
        mData.add("300");
        mData.add("500");
        mAdapter = new ChargeStepAdapter(this, mData, R.layout.item_charge_step_one_grid);
        mFastMoney.setAdapter(mAdapter);
        // Tapping a preset empties the typed amount, selects the preset and hides the keyboard, so
        // a typed amount and a preset are never both active.
        mFastMoney.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPersonAmount.setText("");
                mPersonAmount.clearFocus();
                mAdapter.setSelectedPosition(position);
                mAdapter.notifyDataSetChanged();
                clearSoftKeyWindow(mPersonAmount);
                checkEnable();
            }
        });
        // Focusing the amount field deselects any preset, switching the source of the amount to
        // the typed text.
        mPersonAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mAdapter.setSelectedPosition(-1);
                    mAdapter.notifyDataSetChanged();
                    checkEnable();
                }
            }
        });
        mPersonAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkEnable();
                // Only non-empty text deselects a preset; the "" written by the preset click keeps
                // the new selection.
                if (s.toString().length() > 0) {

                    if (mAdapter.getSelectedPosition() != -1) {
                        mAdapter.setSelectedPosition(-1);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        mPersonAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit that makes a valid phone number triggers a new lookup. The text is sent
                // as the phone parameter.
                if (!mNeedInputPhone && IdNoValidator.isValidPhone(s.toString())) {
                    // The old recipient is cleared before the lookup, so the action stays disabled
                    // until the reply picks a new one.
                    mUserInfo = null;
                    mPersonName.setText("");
                    checkEnable();
                    getUserInfo(mPersonAccount.getText().toString(), "");
                }
                if (mUserInfo != null) {
                    // Editing the account into text that is no valid phone number drops the chosen
                    // recipient and the shown name.
                    if (!IdNoValidator.isValidPhone(s.toString())) {
                        mUserInfo = null;
                        if (mUserInfos != null)
                            mUserInfos.clear();
                        mPersonName.setText("");
                    }
                }
            }
        });

        // Picker shown when a lookup returns several cards; a chosen card becomes the recipient
        // unless it belongs to the signed-in user.
        mChangeUserInfoDialog = new MedicalCardDialog(this);
        mChangeUserInfoDialog.setListener(new MedicalCardDialog.OnMedicalCardListener() {
            @Override
            public void onDialogCreate() {

            }

            @Override
            public void onItemClick(int position, MedicalCardDTO userInfo) {
                if (UserSession.getInstance().getUppUserId().equals(userInfo.getUppUserId())) {
                    ToastUtils2.show("不能转账給自己");
                    return;
                }
                mUserInfo = userInfo;
                // Shown as name followed by the masked card number in parentheses.
                mPersonName.setText(mUserInfo.getName() + "(" + StringUtils2.maskCardNo(mUserInfo.getCardNo()) + ")");
                checkEnable();
            }

            @Override
            public void onDialogDismiss() {

            }
        });
        // Completing the password starts the token fetch and then closes the dialog; the password
        // travels on only as the argument to feathToken.
        mPasswordDialog = new PasswordInputDialog(this);
        mPasswordDialog.setListener(new PasswordInputDialog.OnPasswordListener() {
            @Override
            public void onDialogCreate() {

            }

            @Override
            public void onInputOver(String password) {
                feathToken(password);//获取转账的token
                if (mPasswordDialog != null && mPasswordDialog.isShowing())
                    mPasswordDialog.dismiss();
            }

            @Override
            public void onForget() {
                ActivityUtils2.startActivityByClass(TransferPersonActivity.this, ResetTranPwdActivity.class);
            }

            @Override
            public void onDismiss() {

            }
        });
        // Created here, after the lookup from the intent extra has been sent; the reply is read
        // later, in its callback.
        mUserInfos = new ArrayList<>();
        queryUppInfo();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_transfer_person;
    }

    /**
     * Enabled colour needs a recipient and either typed amount text or a selected preset. For
     * example, with a recipient, an empty field and preset 0 selected it is enabled; without a
     * recipient it is disabled whatever the amount.
     */
    public void checkEnable() {
        try {
            if (mUserInfo != null) {
                if (!StringUtils2.isEditEmpty(mPersonAmount))
                    commonTitleBarManager.setRightTextColor(R.color.topbar_text_color_enable);
                else if (mAdapter.getSelectedPosition() >= 0)
                    commonTitleBarManager.setRightTextColor(R.color.topbar_text_color_enable);
                else
                    commonTitleBarManager.setRightTextColor(R.color.topbar_text_color_unable);
            } else
                commonTitleBarManager.setRightTextColor(R.color.topbar_text_color_unable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "portal.app.fetchToken" with no parameters; only a "000000" reply with a non-null
     * token continues to transfer, and every other outcome shows "加载失败".
     */
    public void feathToken(final String password) {
        if (mUserInfo == null) {
            ToastUtils2.show("未找到转账用户");
            return;
        }
        showDialog();
        Map<String, String> map = new HashMap<>();
        ApiClient.request("portal.app.fetchToken", map, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed())
                    return;
                dismissDialog();
                ToastUtils2.show("加载失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed())
                    return;
                dismissDialog();
                if (response != null) {
                    if ("000000".equals(response.getRespCode())) {
                        UPPToken uppToken = ResponseParser.parse(response, UPPToken.class);
                        if (uppToken != null && uppToken.getToken() != null) {
                            transfer(password, uppToken.getToken());
                        } else {
                            ToastUtils2.show("加载失败");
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
     * Sends "portal.app.queryUppInfo"; a successful reply is stored in UserSession. Whatever the
     * result, it then runs setPwdSetting and shows the balance held in the session, so a failed
     * request leaves any earlier stored balance on screen, e.g. "12.50" shown as "12.50元".
     */
    public void queryUppInfo() {
        showDialog();
        ApiClient.request("portal.app.queryUppInfo", new HashMap<String, String>(), false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed())
                    return;
                dismissDialog();
                e.printStackTrace();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed())
                    return;
                dismissDialog();
                if (response != null && "000000".equals(response.getRespCode())) {
                    UppInfo uppInfo = ResponseParser.parse(response, UppInfo.class);
                    if (uppInfo != null) {
                        UserSession.getInstance().setUppInfo(uppInfo);
                    }
                }
                setPwdSetting();
                UppInfo uppInfo = UserSession.getInstance().getUppInfo();
                if (uppInfo != null && uppInfo.getAvailableBalance() != null) {
                    mPersonBalance.setText(uppInfo.getAvailableBalance() + "元");
                }
            }
        });
    }

    /**
     * When the session's cipher flag is 0, shows a dialog that cannot be dismissed by back or
     * outside taps: cancel leaves the screen, confirm opens ChangeTranPwdActivity. The dialog is
     * built once and reused on later calls.
     */
    public void setPwdSetting() {
        if (UserSession.getInstance().getCipherFlag() == 0) {
            if (mSweetAlertDialog == null)
                mSweetAlertDialog = new CommonDialog.CommonDialogBuilder(this)
                        .setCancelable2(false)
                        .setCanceledOnTouchOutside2(false)
                        .setShowCancelButton(true)
                        .setConfirmText("去设置")
                        .setContentText("您尚未设置支付密码，设置支付密码后方可转账。")
                        .setCancelText("取消")
                        .setCancelListener(new CommonDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onClick(CommonDialog sweetAlertDialog) {
                                TransferPersonActivity.this.doBack();
                            }
                        })
                        .setConfirmListener(new CommonDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onClick(CommonDialog sweetAlertDialog) {
                                ActivityUtils2.startActivityForResultByClass(TransferPersonActivity.this, ChangeTranPwdActivity.class, REQUEST_FOR_PWD);
                            }
                        }).create();
            mSweetAlertDialog.show();
        }
    }

    /**
     * The amount is resolved as in the action's click handler: an empty field means the selected
     * preset, which that handler has already required to exist.
     */
    public void transfer(String passwrod, String tranToken) {
        if (mUserInfo == null) {
            ToastUtils2.show("未找到转账用户");
            return;
        }
        Map<String, String> map = new HashMap<>();
        String mAmount;
        if (StringUtils2.isEmpty(mPersonAmount.getText().toString()))
            mAmount = (String) mAdapter.getItem(mAdapter.getSelectedPosition());
        else
            mAmount = mPersonAmount.getText().toString();
        map.put("money", mAmount);
        map.put("toCardId", mUserInfo.getId() + "");
        map.put("toCardName", mUserInfo.getName());
        map.put("transferRemark", mPersonRemark.getText().toString());
        // The password is not sent as typed; RsaEncryptor.encryptPassword combines it with the
        // token just fetched.
        map.put("accountPwd", new RsaEncryptor().encryptPassword(tranToken, passwrod));
        showDialog();
        ApiClient.request("portal.app.transfer", map, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed())
                    return;
                e.printStackTrace();
                dismissDialog();
                // After a network error the request may already have been processed, so the
                // message asks the user to confirm the result before trying again.
                ToastUtils2.show("网络异常，请确认转账结果后再试");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed())
                    return;
                dismissDialog();
                if (response != null && "000000".equals(response.getRespCode())) {
                    Success success = new Success();
                    success.setTitleBar("转账成功");
                    success.setTitle("转账成功");
                    List<SuccessItem> list = new ArrayList<>();
                    String mAmount;
                    // The amount shown on the success screen is read again from the views at reply
                    // time, not taken from the request map.
                    if (StringUtils2.isEmpty(mPersonAmount.getText().toString()))
                        mAmount = (String) mAdapter.getItem(mAdapter.getSelectedPosition());
                    else
                        mAmount = mPersonAmount.getText().toString();
                    list.add(new SuccessItem("转账金额", mAmount + "元", true));
                    // Both accounts are shown as name plus a card number masked by
                    // MaskUtil.maskDottedId.
                    list.add(new SuccessItem("转出账户", UserSession.getInstance().getDisplayName() + "(" + MaskUtil.maskDottedId(UserSession.getInstance().getCurrentCardNo()) + ")", false));
                    list.add(new SuccessItem("对方账户", mUserInfo.getName() + "(" + MaskUtil.maskDottedId(mUserInfo.getCardNo()) + ")", false));
                    success.setMessage(list);
                    // Opens the success screen and then closes this one.
                    ActivityUtils2.startActivityWithIntent(TransferPersonActivity.this, SuccessActivity.getIntent(success));
                    doBack();
                } else {
                    ToastUtils2.show("转账失败");
                }
            }
        });
    }

    /**
     * For REQUEST_FOR_PWD and request codes 127, 128 and 129, any result other than RESULT_OK
     * closes the screen. RESULT_OK reruns queryUppInfo, which refreshes the balance and checks the
     * cipher flag again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FOR_PWD && resultCode != Activity.RESULT_OK) {
            doBack();
        }
        if (requestCode == 127 || requestCode == 129 || requestCode == 128 || requestCode == REQUEST_FOR_PWD) {
            if (resultCode != Activity.RESULT_OK) {
                doBack();
            }
        }
        if (requestCode == 127 || requestCode == 129 || requestCode == 128 || requestCode == REQUEST_FOR_PWD) {
            if (resultCode == Activity.RESULT_OK) {
                queryUppInfo();
            }
        }
    }
}
