/*
 * Shows the current user's account details. From here the user can log out, cancel the account,
 * open the confirmation screen for the phone, ID, social security card (社保卡) or the card held as
 * ehcCardNo, and bind a social security card. onInitialization reads UserSession into
 * mLoginHelper, wires the rows and calls inflateInfos, which fills every label from that session.
 * The same refresh runs after a Message2 with what 116 and after a successful bind. Binding runs
 * getSicardByIdNoAndName, then a WheelChoiceDialog, then onSelected, then bindSicard, then
 * autoLogin; mLoginHelper, siCardNo and siCardNoInfos are saved and restored across recreation by
 * AccountInfoActivityAutoSaveState.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import io.github.prototypez.savestate.core.annotation.AutoRestore;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.module.appointment.callback.OnSelectedListener;
import com.ylz.ehui.ui.dialog.ConfirmDialog;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.home.activity.RealNameVerifyActivity;
import com.taltalio.healthlinyi.mine.bean.SiCardBean;
import com.taltalio.healthlinyi.mine.cache.LoginHelper;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.mask.MaskUtil;
import com.taltalio.healthlinyi.utils.event.Message2;
import com.taltalio.healthlinyi.utils.image.ImageLoaderHelper;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.dialog.CommonDialog;
import com.taltalio.healthlinyi.weight.dialog.WheelChoiceDialog;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;
import com.ylz.ehui.utils.ToastUtils2;
import com.ylz.ehui.ui.titlebar.TitleBarManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountInfoActivity extends BaseActivity implements OnSelectedListener {

    private static boolean __prototype_z_enable_save_state = true;

    /*名称*/
    @BindView(R.id.account_info_name)
    TextView mAccountName;
    /*手机号码*/
    @BindView(R.id.account_info_phone)
    TextView mAccountPhone;

    @BindView(R.id.account_info_phone_layout)
    LinearLayout mAccountPhoneLayout;
    /*头像*/
    @BindView(R.id.account_info_photo)
    ImageView mAccountPhoto;

    @BindView(R.id.account_info_sex)
    TextView mAccountSex;

    @BindView(R.id.account_info_birthday)
    TextView mAccountBirthday;

    @BindView(R.id.login_out)
    Button mLogout;

    @BindView(R.id.account_info_sbcard)
    TextView mAccountSbcard;

    @BindView(R.id.account_info_sbcard_layout)
    LinearLayout mAccountSbCardLayout;

    @BindView(R.id.account_info_identify)
    LinearLayout mIdentifyLayout;

    @BindView(R.id.account_info_idno)
    TextView mAccountIdno;

    @BindView(R.id.ll_account_info_si_card)
    LinearLayout mSiCardLayout;

    @BindView(R.id.ll_id_no)
    LinearLayout mIdNoLayout;

    @BindView(R.id.user_level_img)
    ImageView mUserLevelImg;

    @BindView(R.id.tv_account_info_si_card)
    TextView mSiCardNo;

    @BindView(R.id.user_level)
    TextView mUserLevel;

    @BindView(R.id.tv_id_type_name)
    TextView mIdTypeName;

    /**
     * 注销账号
     */
    @BindView(R.id.tvLogoff)
    TextView tvLogoff;

    /**
     * Holds the UserSession instance. It is reassigned after a 116 event and after a successful
     * bind, and every label in inflateInfos reads from it.
     */
    @AutoRestore
    UserSession mLoginHelper;

    /**
     * The formatted current card number, written by inflateInfos. While it is empty, a tap on the
     * card row starts the bind flow instead of opening the confirmation screen.
     */
    @AutoRestore
    String siCardNo;

    /**
     * Maps each formatted card number shown in the wheel to its cardId, so onSelected can turn the
     * picked text back into the id that bindSicard sends. The map is created on first use and
     * cleared before each refill.
     */
    @AutoRestore
    Map<String, String> siCardNoInfos;

    /**
     * Built on the first logoff tap and reused for later taps.
     */
    private CommonDialog mConfirmLogoffDialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_account_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restoring before super.onCreate puts the saved fields in place before the base class's
        // creation runs. With no bundle, as on a first launch, nothing is restored.
        if (__prototype_z_enable_save_state && savedInstanceState != null) {
            AccountInfoActivityAutoSaveState.onRestoreInstanceState(this, savedInstanceState);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        AccountInfoActivityAutoSaveState.onSaveInstanceState(this, savedInstanceState);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(Message2 messageEvent) {
        // Runs on the main thread. 116 reloads the session and redraws the labels; 102 is also
        // what logoff posts after a successful cancellation, so this screen handles its own post
        // by going back.
        switch (messageEvent.what){
            case 116:
                mLoginHelper = UserSession.getInstance();
                inflateInfos();
                break;
            case 102:
                doBack();
                break;
        }
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setTitleView(TextViewFactory.createText("账号详情",R.color.topbar_text_color_black))
                .setBackgroundColor(R.color.white)
                .build();

        if (UserSession.getInstance() != null) {
            mLoginHelper =  UserSession.getInstance();
        }
        mLogout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Logout runs only from the confirm button: the session is logged out, then
                // LoginActivity is started, and this screen is not finished here.
                new ConfirmDialog.Creater()
                        .setTitle("温馨提示")
                        .setMessage("是否退出当前账户")
                        .setPositiveButton("退出", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLoginHelper.logout();
                                ActivityUtils2.startActivityByClass(AccountInfoActivity.this, LoginActivity.class);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create().show(AccountInfoActivity.this);
            }
        });
        tvLogoff.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showConfirmLogoffDialog();
            }
        });
        mAccountPhoneLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The phone row opens channel 1; the social security card row uses 2 and the
                // ehcCardNo row uses 4.
                ActivityUtils2.startActivityWithIntent(AccountInfoActivity.this, ConfirmationInfoActivity.getIntent(AccountInfoActivity.this, 1));
            }
        });
        // The ID row leads to the same confirmation screen on its channel 3 (身份证).
        mIdNoLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityUtils2.startActivityWithIntent(AccountInfoActivity.this, ConfirmationInfoActivity.getIntent(AccountInfoActivity.this, 3));
            }
        });
        // The ehcCardNo row gets its click listener only if a number exists at setup; inflateInfos
        // then shows or hides the same row on every refresh.
        if (!StringUtils2.isEmpty(mLoginHelper.getEhcCardNo())) {
            mAccountSbCardLayout.setVisibility(View.VISIBLE);
            mAccountSbCardLayout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    ActivityUtils2.startActivityWithIntent(AccountInfoActivity.this, ConfirmationInfoActivity.getIntent(AccountInfoActivity.this, 4));
                }
            });
        }
        // Fills the labels and siCardNo. The card row listener below reads siCardNo only when it
        // is tapped, so a later refresh also changes what a tap does.
        inflateInfos();
        mSiCardLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // If requireBoundCard returns false, the tap ends here before any request is made.
                if (!mLoginHelper.requireBoundCard(AccountInfoActivity.this)) {
                    return;
                }

                // With no current card number, the loading dialog is shown before the lookup; both
                // callbacks dismiss it unless the activity is gone.
                if (StringUtils2.isEmpty(siCardNo)) {
                    showDialog();
                    getSicardByIdNoAndName();
                } else {
                    ActivityUtils2.startActivityWithIntent(AccountInfoActivity.this, ConfirmationInfoActivity.getIntent(AccountInfoActivity.this, 2));
                }
            }
        });
        // The verify row is made visible and clickable only when the session reports the current
        // card as the master card.
        if (mLoginHelper.isCurrentCardMaster()) {
            mIdentifyLayout.setVisibility(View.VISIBLE);
            mIdentifyLayout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (!mLoginHelper.requireBoundCard(AccountInfoActivity.this)) {
                        return;
                    }
                    ActivityUtils2.startActivityByClass(AccountInfoActivity.this, RealNameVerifyActivity.class);
                }
            });
        }
    }

    private void getSicardByIdNoAndName() {
        // Sends no parameters; the card list comes back in the response.
        ApiClient.request("portal.app.getSicardByIdNoAndName", null, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Once the activity is destroyed, the callback returns without touching the dialog
                // or showing a toast.
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                e.printStackTrace();
                showToast("添加失败，请重试");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isFinishing()) {
                    return;
                }
                if (isFinishing()) {
                    return;
                }
                dismissDialog();
                // Any respCode other than the literal checked here shows the server's message and
                // stops; the loading dialog was already dismissed above.
                if (!"000000".equals(response.getRespCode())) {
                    showToast(response.getRespMsg());
                    return;
                }
                SiCardBean siCardBean = ResponseParser.parse(response, SiCardBean.class);
                // A null parse result or an empty card list ends quietly, with no toast and no
                // wheel.
                if (siCardBean == null || siCardBean.getSscard().size() <= 0) {
                    return;
                }
                List<String> siCardNos = new ArrayList<>();
                if (siCardNoInfos == null) {
                    siCardNoInfos = new ArrayMap<>();
                }
                // Clearing keeps numbers from an earlier lookup out of the map. If two cards
                // format to the same text, the list keeps both entries but the map keeps only the
                // later cardId.
                siCardNoInfos.clear();
                for (SiCardBean.Sscard sscard : siCardBean.getSscard()) {
                    String cardNo = StringUtils2.formatCardNo(sscard.getCardNo());
                    siCardNos.add(cardNo);
                    siCardNoInfos.put(cardNo, sscard.getCardId());
                }
                // The wheel reports the chosen text back to onSelected on this activity.
                WheelChoiceDialog.newInstance(siCardNos, "添加绑定")
                        .setSelectListener(AccountInfoActivity.this)
                        .show(AccountInfoActivity.this);
            }
        });
    }

    /**
     * Expects the loading dialog to be showing already, as onSelected arranges. On success the
     * dialog stays up through the re-login and is dismissed in either LoginListener branch.
     */
    private void bindSicard(String cardId) {
        Map<String, String> params = new ArrayMap<>();
        params.put("cardId", cardId);
        ApiClient.request("portal.app.bindSicard", params, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                showToast("绑定失败，请重试");
                e.printStackTrace();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isFinishing()) {
                    return;
                }
                if (isFinishing()) {
                    return;
                }
                if (!"000000".equals(response.getRespCode())) {
                    dismissDialog();
                    showToast(response.getRespMsg());
                    return;
                }
                // autoLogin follows the bind so that the session picks up the new card. Only
                // loginSuccess re-reads UserSession and redraws; loginFail reports a bind failure
                // even though the server returned the success code.
                LoginHelper.autoLogin(new LoginHelper.LoginListener() {
                    @Override
                    public void loginFail() {
                        dismissDialog();
                        showToast("绑定失败，请重试");
                    }
                    @Override
                    public void loginSuccess() {
                        dismissDialog();
                        showToast("社保卡绑定成功");
                        mLoginHelper = UserSession.getInstance();
                        inflateInfos();
                    }
                });

            }
        });
    }

    /**
     * Redraws every label from mLoginHelper and refreshes siCardNo. An empty formatted card number
     * shows the 添加绑定 prompt instead of a number.
     */
    private void inflateInfos() {
        mUserLevelImg.setImageResource(ImageLoaderHelper.getIdentifyIcon());
        mAccountPhoto.setImageResource(ImageLoaderHelper.getUserAvatar(false));

        siCardNo = StringUtils2.formatCardNo(mLoginHelper.getCurrentCardNo());
        mSiCardNo.setText(StringUtils2.isEmpty(siCardNo) ? "添加绑定" : siCardNo);

        mAccountName.setText(mLoginHelper.getDisplayName());
        mAccountSex.setText(mLoginHelper.getSexText());
        mAccountBirthday.setText(mLoginHelper.getBirthday());
        mAccountPhone.setText(StringUtils2.formatPhone(mLoginHelper.getPhone2()));
        // The ID is masked by MaskUtil before display; an empty masked result is shown as an empty
        // string.
        String idNo = MaskUtil.maskDottedId(mLoginHelper.getIdNo());
        mAccountIdno.setText(StringUtils2.isEmpty(idNo) ? "" : idNo);
        mIdTypeName.setText(mLoginHelper.getIdTypeText());
        // The row's visibility follows the session on every refresh, not only at setup.
        if (StringUtils2.isEmpty(mLoginHelper.getEhcCardNo())) {
            mAccountSbCardLayout.setVisibility(View.GONE);
        } else {
            mAccountSbCardLayout.setVisibility(View.VISIBLE);
            mAccountSbcard.setText(mLoginHelper.getEhcCardNo());
        }

        mUserLevel.setText(mLoginHelper.getCertLevelText());
    }

    /**
     * 注销账户
     */
    private void logoff() {
        // Shows loading first; both callbacks dismiss it unless the activity is already destroyed.
        // The request carries an empty parameter map.
        showDialog();
        Map<String, String> params = new HashMap<>();
        ApiClient.request("portal.app.cancellationAccount", params, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                ToastUtils2.show("注销账号失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                // On success, the local user data is cleared before Message2(102) is posted, so
                // every subscriber handling 102, this screen included, sees an empty session.
                // LoginActivity is then started and this screen finishes.
                if (response != null && "000000".equals(response.getRespCode())) {
                    ToastUtils2.showSuccess("注销成功");
                    UserSession.getInstance().clearUserData();
                    EventBus.getDefault().post(new Message2(102));
                    ActivityUtils2.startActivityByClass(AccountInfoActivity.this, LoginActivity.class);
                    finish();
                } else if (response != null && !StringUtils2.isEmpty(response.getRespMsg())){
                    ToastUtils2.show(response.getRespMsg());
                } else {
                    ToastUtils2.show("注销账号失败");
                }
            }
        });
    }

    /**
     * 显示确认注销对话框
     */
    private void showConfirmLogoffDialog() {
        if (mConfirmLogoffDialog == null) {
            mConfirmLogoffDialog = new CommonDialog.CommonDialogBuilder(this)
                    .setTitle("账户注销确认")
                    .setContentText("确认要注销您的当前账号吗？注销后，您将无法使用平台相关服务。")
                    .setConfirmText("注销账号")
                    .setCancelText("取消")
                    .setConfirmListener(new CommonDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onClick(CommonDialog sweetAlertDialog) {
                            logoff();
                        }
                    })
                    .create();
        }
        // The isShowing check stops a repeated tap from showing the reused dialog a second time.
        if (!mConfirmLogoffDialog.isShowing()) {
            mConfirmLogoffDialog.show();
        }
    }

    @Override
    public void onSelected(String cardNo) {
        // cardNo is the formatted text the wheel displayed; siCardNoInfos turns it into the cardId
        // that bindSicard sends, and text that is missing from the map gives a null id.
        showDialog();
        bindSicard(siCardNoInfos.get(cardNo));
    }
}
