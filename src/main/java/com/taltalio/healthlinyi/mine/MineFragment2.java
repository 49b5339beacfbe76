/*
 * Drives the personal-center screen: it shows login, real-name and health-wallet state and sends
 * taps on its menu entries to native screens or web pages. Rendering happens in updateUserInfo,
 * which reads only UserSession and cached AppPrefs values. queryWalletState and queryBankCardSum
 * fetch the wallet's open state and balance, store them under "is_open_wallet" and
 * "wallet_balance", and then call updateUserInfo again. Those two fetches start from refreshData,
 * onResume and setUserVisibleHint, and only when the certification level is at least 1.
 * checkAppVersion runs either as a silent check at view setup that only toggles a red dot, or as a
 * user-requested check that opens an update dialog built by buildUpdateData and
 * createUpdateDialog.
 */
package com.taltalio.healthlinyi.mine;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.ylz.ehui.ui.manager.ActivityNavigator;
import com.umeng.analytics.MobclickAgent;
import com.ylz.ehui.ui.mvp.view.BaseFragment;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.base.bean.Version;
import com.taltalio.healthlinyi.menu.route.MenuRouter;
import com.taltalio.healthlinyi.family.activity.FamilyGuideActivity;
import com.taltalio.healthlinyi.family.activity.FamilyListActivity;
import com.taltalio.healthlinyi.guide.bean.MedicalRecentDTO;
import com.taltalio.healthlinyi.home.activity.CardRecordActivity;
import com.taltalio.healthlinyi.home.activity.CheckActivity;
import com.taltalio.healthlinyi.home.bean.BalanceWalletResponseEntity;
import com.taltalio.healthlinyi.home.bean.IsOpenWalletResponseEntity;
import com.taltalio.healthlinyi.mine.activity.AboutActivity;
import com.taltalio.healthlinyi.mine.activity.AccountInfoActivity;
import com.taltalio.healthlinyi.mine.activity.AddressMaintainActivity;
import com.taltalio.healthlinyi.mine.activity.CardActivity;
import com.taltalio.healthlinyi.mine.activity.FaqActivity;
import com.taltalio.healthlinyi.mine.activity.LoginActivity;
import com.taltalio.healthlinyi.mine.activity.PreferSettingActivity;
import com.taltalio.healthlinyi.mine.activity.ServiceActivity;
import com.taltalio.healthlinyi.mine.cache.LoginHelper;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.GenderUtils;
import com.taltalio.healthlinyi.utils.crypto.RsaEncryptor;
import com.taltalio.healthlinyi.utils.event.Message2;
import com.taltalio.healthlinyi.utils.image.ImageLoaderHelper;
import com.taltalio.healthlinyi.weight.dialog.ThemedLayoutDialog;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most tap handlers call requireBoundCard first and do nothing more when it returns false.
 * toAbout, toVersion and the user-info row skip that gate. Wallet display state is shared with
 * other screens through AppPrefs keys rather than held in fields here, so each re-render reflects
 * whatever was last saved.
 */
public class MineFragment2 extends BaseFragment {
    /**
     * Eye icon next to the balance; its drawable tracks whether "show_wallet_balance" is "1" (open
     * eye) or anything else (closed eye).
     */
    @BindView(R.id.iv_fragment_mine_show_balance)
    ImageView iv_fragment_mine_show_balance;
    /**
     * Panel shown only for a real-name user whose cached wallet state is "1"; updateUserInfo keeps
     * it and rel_open_wallet_no mutually exclusive on every path.
     */
    @BindView(R.id.rel_open_wallet_yes)
    RelativeLayout rel_open_wallet_yes;
    /**
     * Shown in every case where the opened-wallet panel is hidden: logged out, not real-name
     * verified, or wallet state not "1".
     */
    @BindView(R.id.rel_open_wallet_no)
    RelativeLayout rel_open_wallet_no;
    /**
     * Holds either the formatted cached balance or the mask "***", depending on the show flag.
     */
    @BindView(R.id.tv_fragment_mine2_balance)
    TextView tv_fragment_mine2_balance;
    @BindView(R.id.to_family)
    ImageView mToFamily;
    @BindView(R.id.tv_tool_bar_title)
    TextView tvToolBarTitle;
    @BindView(R.id.mine_user_photo)
    ImageView mUserPhoto;
    @BindView(R.id.mine_user_name)
    TextView mUserName;
    @BindView(R.id.mine_user_real_name)
    TextView mine_user_real_name;
    @BindView(R.id.user_level_img)
    TextView mUserLevel;
    @BindView(R.id.mine_userinfo_layout)
    LinearLayout mUserInfoLayout;
    @BindView(R.id.ll_report_list)
    LinearLayout llytReportList;
    /**
     * Update marker; only the background branch of checkAppVersion changes its visibility, so a
     * manual check never shows or hides it.
     */
    @BindView(R.id.red_dot)
    View mRedDot;

    /**
     * Reassigned each time a manual version check finds a newer build; the previous builder is
     * simply replaced.
     */
    DownloadBuilder downloadBuilder;

    /**
     * Pure render step with no network access, which makes it cheap to call repeatedly from
     * events, resume and fetch callbacks. Example: logged in, cert level 2, "is_open_wallet" =
     * "1", "show_wallet_balance" = "2" gives the "已实名" label, the opened-wallet panel, "***" and
     * the closed eye.
     */
    private void updateUserInfo() {

        // Set before the login check, so the level text is written even for a logged-out user.
        mUserLevel.setText(UserSession.getInstance().getCertLevelText());
        if (UserSession.getInstance().isLoggedIn()) {
            mUserName.setText(UserSession.getInstance().getDisplayName());
            mUserPhoto.setImageResource(ImageLoaderHelper.getUserAvatar(false));
            mine_user_real_name.setVisibility(View.VISIBLE);
            // A certification level of 1 or more counts as real-name verified; the wallet panel
            // can appear only past this check.
            if (UserSession.getInstance().getCertLevel2() >= 1) {
                mine_user_real_name.setSelected(true);
                mine_user_real_name.setText("已实名");
                // The default "" means a state that was never fetched falls into the not-opened
                // branch.
                if(AppPrefs.getValue("is_open_wallet", "").equals("1")){
                    rel_open_wallet_yes.setVisibility(View.VISIBLE);
                    rel_open_wallet_no.setVisibility(View.GONE);
                    // Before the first successful balance fetch the default "0.00" is formatted
                    // and shown.
                    String balance = GenderUtils.formatAmount(AppPrefs.getValue("wallet_balance", "0.00"));
                    // The default "1" means the balance is visible until the user taps the eye
                    // icon once.
                    if(AppPrefs.getValue("show_wallet_balance", "1").equals("1")){
                        tv_fragment_mine2_balance.setText(balance);
                        iv_fragment_mine_show_balance.setImageResource(R.drawable.my_see_balance);
                    }else{
                        tv_fragment_mine2_balance.setText("***");
                        iv_fragment_mine_show_balance.setImageResource(R.drawable.my_see_balance_close);
                    }
                }else{
                    rel_open_wallet_yes.setVisibility(View.GONE);
                    rel_open_wallet_no.setVisibility(View.VISIBLE);
                }
            } else {
                mine_user_real_name.setText("未实名");
                mine_user_real_name.setSelected(false);
                rel_open_wallet_yes.setVisibility(View.GONE);
                rel_open_wallet_no.setVisibility(View.VISIBLE);
            }
        } else {
            // Logged-out users see the "立即登录" prompt and always get the not-opened wallet panel,
            // whatever is cached.
            mine_user_real_name.setVisibility(View.GONE);
            mUserName.setText("立即登录");
            mUserPhoto.setImageResource(ImageLoaderHelper.getUserAvatar(false));
            rel_open_wallet_yes.setVisibility(View.GONE);
            rel_open_wallet_no.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // setUserVisibleHint can fire before the activity exists, and refreshData returns early
        // then; this second chance reloads data once the activity is ready, but only while the
        // fragment is marked visible.
        super.onActivityCreated(savedInstanceState);

        if (getUserVisibleHint()) {
            refreshData();
        }
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // Cached state is drawn first so the screen has content before any request returns.
        tvToolBarTitle.setText("我的");
        updateUserInfo();

        // Passing true makes the check silent: failures and "no update" results raise no toast,
        // and only the red dot changes.
        checkAppVersion(true);
        // The row is not gated by a bound card: logged-in users open account info, everyone else
        // goes to login.
        mUserInfoLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (UserSession.getInstance().isLoggedIn()) {
                    ActivityUtils2.startActivityByClass(getActivity(), AccountInfoActivity.class);
                } else {
                    ActivityUtils2.startActivityByClass(getActivity(), LoginActivity.class);
                }
            }
        });

        llytReportList.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                MobclickAgent.onEvent(getActivity(), "mine_report");
                // Nothing below runs unless the user passes the bound-card requirement.
                if (UserSession.getInstance().requireBoundCard(getActivity())) {
                    Map<String, String> params = new HashMap<>();
                    // The web page gets the merchId of the most recently used hospital; when none
                    // is cached or its id is empty, the fixed fallback id below is sent instead.
                    // The same choice is repeated in health_test, checkMore and toPatientRecord.
                    MedicalRecentDTO medicalInfo = AppPrefs.getRecentHospital();
                    if (medicalInfo != null && !StringUtils2.isEmpty(medicalInfo.getMerchId())) {
                        params.put("medicalId",medicalInfo.getMerchId());
                    } else {
                        params.put("medicalId","3713010003");
                    }
                    // A fresh encrypted session token is produced on each tap, so the web page
                    // receives the current session rather than one captured at view setup.
                    params.put("PWEBAPPLOGIN", new RsaEncryptor().encryptSessionToken());
                    params.put("title", "报告单");
                    MenuRouter.openWebPageOnTop(ApiEndpoints.REPORT_LIST_URL, params);
                }
            }
        });
    }


    @Override
    protected int getLayoutResource() {
        // Layout whose view ids the @BindView fields and @OnClick handlers depend on.
        return R.layout.fragment_mine2;
    }

    @Override
    public void onResume() {
        // Runs on every resume, so returning from the wallet web page pulls a new open state and
        // balance.
        super.onResume();
        // Same branch as refreshData. Below level 1 no request is sent and the cached state is
        // only re-rendered, because updateUserInfo would not show wallet data anyway.
        if(UserSession.getInstance().getCertLevel2() >= 1) {
            queryWalletState(); //查询健康钱包开通状态
            queryBankCardSum(); //查询健康钱包的钱
        }else{
            updateUserInfo();
        }
        // Reapplied on every resume rather than once, so this screen restores its own status-bar
        // mode each time it comes back.
        BarUtils.setStatusBarLightMode(getActivity(), false);
    }


    /**
     * Delivered on the main thread, which makes direct view updates legal here. Each listed code
     * only re-renders from cache without any network call; codes not listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(Message2 messageEvent) {
        switch (messageEvent.what) {
            case 101:
                updateUserInfo();
                break;
            case 102:
                updateUserInfo();
                break;
            case 108:
                updateUserInfo();
                break;
            case 120:
                updateUserInfo();
                break;
            case 125:
                updateUserInfo();
                break;
            case 126:
                updateUserInfo();
                break;
        }

    }

    private UIData buildUpdateData(String versionName, String downloadAddress, String updateMsg) {
        // Adds a "v" prefix unless the name is empty or already starts with "v" or "V". Example:
        // "2.3.1" becomes "v2.3.1", while "V2.3" is kept unchanged.
        String title = (StringUtils2.isEmpty(versionName) || versionName.startsWith("v") || versionName.startsWith("V")) ? versionName : ("v" + versionName);
        UIData uiData = UIData.create();
        uiData.setTitle(title);
        uiData.setDownloadUrl(downloadAddress);
        uiData.setContent(updateMsg);
        return uiData;
    }

    private CustomVersionDialogListener createUpdateDialogListener(boolean isForceUpdate) {
        // Adapts the version library's dialog callback to createUpdateDialog and captures the
        // force flag at build time.
        return (context, versionBundle) -> createUpdateDialog(isForceUpdate, context, versionBundle);
    }

    private Dialog createUpdateDialog(boolean isForceUpdate, Context context, UIData versionBundle) {
        // The title and message views are looked up by id on the inflated custom layout, so that
        // layout must contain tv_title, tv_msg and the cancel button id.
        final ThemedLayoutDialog dialog = new ThemedLayoutDialog(context, R.style.BaseDialog, R.layout.dialog_custom_update_dialog);

        TextView newVersionTv = (TextView) dialog.findViewById(R.id.tv_title);
        newVersionTv.setText(versionBundle.getTitle());

        TextView updateMsgTv = (TextView) dialog.findViewById(R.id.tv_msg);
        // The content text is passed through StringUtils2.formatContent before display instead of
        // being set raw.
        updateMsgTv.setText(StringUtils2.formatContent(versionBundle.getContent()));
        Button cancelShButton = (Button) dialog.findViewById(R.id.versionchecklib_version_dialog_cancel);

        // In forced mode back presses and outside touches cannot close the dialog, and the cancel
        // button is hidden; its listener would finish the host activity.
        if (isForceUpdate) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            cancelShButton.setText(R.string.quit_app);
            cancelShButton.setVisibility(View.GONE);
            cancelShButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else {
            // In optional mode the dialog can be dismissed in every way, and the visible button
            // labelled not_update just closes it.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            cancelShButton.setText(R.string.not_update);
            cancelShButton.setVisibility(View.VISIBLE);
            cancelShButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        return dialog;
    }


    @OnClick(2131297603)
    public void cardRecord() {
        // Each handler records its own analytics event before the bound-card gate, so taps are
        // counted even when the user is redirected.
        MobclickAgent.onEvent(getActivity(), "mine_cardUseRecord");
        if (UserSession.getInstance().requireBoundCard(getActivity())) {
            ActivityUtils2.startActivityByClass(getActivity(), CardRecordActivity.class);
        }
    }

    @OnClick(2131297604)
    public void familyAccount() {
        MobclickAgent.onEvent(getActivity(), "mine_familyAccount");
        if (UserSession.getInstance().requireBoundCard(getActivity())) {
            ActivityUtils2.startActivityByClass(getActivity(), FamilyListActivity.class);
        }
    }

    @OnClick(2131297605)
    public void faqCenter() {
        MobclickAgent.onEvent(getActivity(), "mine_helpCenter");
        if (UserSession.getInstance().requireBoundCard(getActivity())) {
            ActivityUtils2.startActivityByClass(getActivity(), FaqActivity.class);
        }
    }

    /**
     * 健康自测
     */
    @OnClick(2131297606)
    public void health_test() {
        MobclickAgent.onEvent(getActivity(), "mine_healthTest");
        if (UserSession.getInstance().requireBoundCard(getActivity())) {
            // Builds the same medicalId, token and title parameters as the report-list row, but
            // opens the health self-test address.
            Map<String, String> params = new HashMap<>();
            MedicalRecentDTO medicalInfo = AppPrefs.getRecentHospital();
            if (medicalInfo != null && !StringUtils2.isEmpty(medicalInfo.getMerchId())) {
                params.put("medicalId",medicalInfo.getMerchId());
            } else {
                params.put("medicalId","3713010003");
            }
            params.put("PWEBAPPLOGIN", new RsaEncryptor().encryptSessionToken());
            params.put("title", "健康自测");
            MenuRouter.openWebPageOnTop(ApiEndpoints.HEALTH_TEST_URL,params);
        }
    }

    /**
     * 打开健康钱包页面
     */
    @OnClick({2131298573, 2131298652})
    public void checkMore() {
        // Bound to two views, so either wallet entry opens the same wallet web page with the same
        // parameters.
        MobclickAgent.onEvent(getActivity(), "mine_openWallet");
        if (UserSession.getInstance().requireBoundCard(getActivity())) {
            Map<String, String> params = new HashMap<>();
            MedicalRecentDTO medicalInfo = AppPrefs.getRecentHospital();
            if (medicalInfo != null && !StringUtils2.isEmpty(medicalInfo.getMerchId())) {
                params.put("medicalId",medicalInfo.getMerchId());
            } else {
                params.put("medicalId","3713010003");
            }
            params.put("PWEBAPPLOGIN", new RsaEncryptor().encryptSessionToken());
            params.put("title","健康钱包");
            MenuRouter.openWebPageOnTop(ApiEndpoints.HEALTH_WALLET_URL, params);
        }
    }

    @OnClick(2131297271)
    public void showBalance() {
        // Toggles the flag between "1" and "2" and saves it, so updateUserInfo keeps the choice
        // later. Any value other than "1" counts as hidden: from "2" a tap stores "1" and shows
        // the formatted cached balance.
        if (UserSession.getInstance().requireBoundCard(getActivity())) {
            if(AppPrefs.getValue("show_wallet_balance", "1").equals("1")){
                AppPrefs.saveValue("show_wallet_balance", "2");
                tv_fragment_mine2_balance.setText("***");
                iv_fragment_mine_show_balance.setImageResource(R.drawable.my_see_balance_close);
            }else{
                AppPrefs.saveValue("show_wallet_balance", "1");
                // Shows the cached balance only; no fetch is made here, so the figure is as fresh
                // as the last queryBankCardSum.
                String balance = GenderUtils.formatAmount(AppPrefs.getValue("wallet_balance", "0.00"));
                tv_fragment_mine2_balance.setText(balance);
                iv_fragment_mine_show_balance.setImageResource(R.drawable.my_see_balance);
            }
        }
    }

    @OnClick({2131297608, 2131297610})
    public void toPatientRecord() {
        MobclickAgent.onEvent(getActivity(), "mine_treatmentRecord");
        if (UserSession.getInstance().requireBoundCard(getActivity())) {
            Map<String, String> params = new HashMap<>();
            MedicalRecentDTO medicalInfo = AppPrefs.getRecentHospital();
            if (medicalInfo != null && !StringUtils2.isEmpty(medicalInfo.getMerchId())) {
                params.put("medicalId",medicalInfo.getMerchId());
            } else {
                params.put("medicalId","3713010003");
            }
            params.put("PWEBAPPLOGIN", new RsaEncryptor().encryptSessionToken());
            params.put("title","就诊记录");
            MenuRouter.openWebPageOnTop(ApiEndpoints.TREATMENT_RECORD_URL, params);
        }
    }

    @OnClick(2131297609)
    public void toRequest() {
        MobclickAgent.onEvent(getActivity(), "mine_myRegister");
        if (UserSession.getInstance().requireBoundCard(getActivity())) {
            // Opens the shared appointment summary route with funcType "register"; toRegister
            // opens the same route with "book".
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/appointment/AppointmentSummaryActivity")
                    .withString("funcType", "register")
                    .navigation();
        }
    }

    @OnClick(2131297601)
    public void toRegister() {
        MobclickAgent.onEvent(getActivity(), "mine_myAppointment");
        if (UserSession.getInstance().requireBoundCard(getActivity())) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/appointment/AppointmentSummaryActivity")
                    .withString("funcType", "book")
                    .navigation();
        }
    }

    @OnClick(2131297600)
    public void toBill() {
        MobclickAgent.onEvent(getActivity(), "mine_billRecord");
        if (UserSession.getInstance().requireBoundCard(getActivity())) {
            ActivityUtils2.startActivityByClass(getActivity(), CheckActivity.class);
        }
    }

    @OnClick(2131297602)
    public void toCard() {
        // Every remaining entry up to toFamily is gated by requireBoundCard and launches a fixed
        // screen with no extra data.
        if (UserSession.getInstance().requireBoundCard(getActivity())) {
            ActivityUtils2.startActivityByClass(getActivity(), CardActivity.class);
        }
    }

    @OnClick(2131297479)
    public void toAddressMaintain() {
        if (UserSession.getInstance().requireBoundCard(getActivity())) {
            ActivityUtils2.startActivityByClass(getActivity(), AddressMaintainActivity.class);
        }
    }

    @OnClick(2131297611)
    public void toService() {
        if (UserSession.getInstance().requireBoundCard(getActivity())) {
            ActivityUtils2.startActivityByClass(getActivity(), ServiceActivity.class);
        }
    }

    @OnClick(2131297612)
    public void toSetting() {
        if (UserSession.getInstance().requireBoundCard(getActivity())) {
            ActivityUtils2.startActivityByClass(getActivity(), PreferSettingActivity.class);
        }
    }

    @OnClick(2131297599)
    public void toAbout() {
        // The about page needs no card, so it opens for logged-out users too.
        ActivityUtils2.startActivityByClass(getActivity(), AboutActivity.class);
    }

    @OnClick(2131297617)
    public void toVersion() {
        // Passing false makes the check interactive: results are shown as toasts or as an update
        // dialog.
        checkAppVersion(false);
    }

    @OnClick(2131298349)
    public void toFamily() {
        if (UserSession.getInstance().requireBoundCard(getActivity())) {
            // Launches through ActivityNavigator instead of ActivityUtils2 like the other entries.
            ActivityNavigator.getInstance().startActivity(getActivity(), FamilyGuideActivity.class);
        }
    }

    @OnClick(2131297607)
    public void toLowDiseaseManage() {
        MobclickAgent.onEvent(getActivity(), "mine_chronicDiseaseMangerment");
        if (UserSession.getInstance().requireBoundCard(getActivity())) {
            // The page address is resolved from a relative path, and the intent helper attaches
            // user info for the web view.
            startActivity(ShareWebViewActivity.getIntentWithUserInfo(getActivity(), ApiEndpoints.resolveWebUrl("/healthysigns/diseaseManagement"), "慢病管理"));
        }
    }

    @OnClick(2131297489)
    public void toMyPromotion() {
        if (UserSession.getInstance().requireBoundCard(getActivity())) {
            // Uses the first saved login phone; with no saved phones the phoneNumber query value
            // stays empty.
            String phone = "";
            List<String> phones = AppPrefs.getLoginPhones();
            if (phones.size() > 0) {
                phone = phones.get(0);
            }
            startActivity(ShareWebViewActivity.getIntentWithUserInfo(getActivity(), ApiEndpoints.resolveWebUrl("/publicist/#/extension?phoneNumber=" + phone), "我的推广"));
        }
    }


    //检测APP版本
    public void checkAppVersion(final boolean fromBackground) {
        // Only the platform is sent; the server decides which package is latest.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("platform", "android");
        ApiClient.request("portal.app.latestPackage", paramMap, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The background check never reports network errors; only a user-triggered check
                // shows one.
                if (!fromBackground) {
                    ToastUtils2.show("检查版本失败");
                }
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                // The response arrives asynchronously, so a detached fragment or finishing
                // activity is ignored to avoid touching views or a null activity.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null && "000000".equals(response.respCode)) {
                    // A success code with neither a plain param nor encrypted data means the
                    // server has no package info, which is reported as no update.
                    if (response.getParam() == null && StringUtils2.isEmpty(response.getEncryptData())) {
                        if (!fromBackground) {
                            ToastUtils2.show("未检测到版本更新");
                        }
                        return;
                    }
                    Version ver = ResponseParser.parse(response, Version.class);
                    if (ver != null) {
                        // Integer version codes are compared. If the online code fails to parse,
                        // onlineVersion stays 0 and never counts as newer. Example: local 120 and
                        // online "125" give an update; online "abc" gives none.
                        int localVersion = AppUtils.getAppVersionCode();
                        int onlineVersion = 0;
                        try {
                            onlineVersion = Integer.parseInt(ver.getVersionCode());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (fromBackground) {
                            // 设置版本是否更新的状态
                            mRedDot.setVisibility(localVersion < onlineVersion ? View.VISIBLE : View.GONE);
                        } else {
                            if (localVersion < onlineVersion) {
                                // downloadOnly takes the prepared title, resolved download address
                                // and message, and the next flags force a fresh download with an
                                // in-app progress dialog instead of a notification.
                                downloadBuilder = AllenVersionChecker
                                        .getInstance()
                                        .downloadOnly(buildUpdateData(ver.getVersionName(), ApiEndpoints.resolveAppUrl(ver.getUrl()), ver.getUpdateMsg()));
                                downloadBuilder.setForceRedownload(true);
                                downloadBuilder.setShowNotification(false);
                                downloadBuilder.setShowDownloadingDialog(true);
                                downloadBuilder.setShowDownloadFailDialog(true);
                                //强制升级时关闭当前页面
                                if ("y".equalsIgnoreCase(ver.getRequired())) {
                                    // A "y" required flag, matched case-insensitively, makes the
                                    // library's force-update signal close the host activity.
                                    downloadBuilder.setForceUpdateListener(new ForceUpdateListener() {
                                        @Override
                                        public void onShouldForceUpdate() {
                                            getActivity().finish();
                                        }
                                    });
                                }
                                // The same required flag decides whether the custom dialog is
                                // cancellable.
                                downloadBuilder.setCustomVersionDialogListener(createUpdateDialogListener("y".equalsIgnoreCase(ver.getRequired())));
                                downloadBuilder.executeMission(getActivity());
                            } else {
                                // Shown only for a manual check when the local code is equal to or
                                // higher than the online code.
                                ToastUtils2.show("当前已经是最新版本");
                            }
                        }
                    }
                } else {
                    if (!fromBackground) {
                        ToastUtils2.show("检查版本失败");
                    }
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment is paged into view the data is refreshed; when paged out, onHidden is
        // called.
        if (isVisibleToUser) {
            refreshData();
        } else {
            onHidden();
        }
    }

    @Override
    public void showToast(String msg) {

    }

    /**
     * Empty hook called when the fragment stops being visible; subclasses can override it.
     */
    protected void onHidden() {

    }

    public void queryBankCardSum() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("platform", "android");
        // Request failures are silent here, so an outage leaves the last cached balance on screen.
        ApiClient.request("portal.app.queryWalletBankCardSum", paramMap, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null && "000000".equals(response.respCode)) {
                    // The money string is stored as returned, and formatting happens later in
                    // updateUserInfo. A re-render follows even when parsing gives null, and the
                    // old cached value is reused then.
                    BalanceWalletResponseEntity.Param jsonObj = ResponseParser.parse(response, BalanceWalletResponseEntity.Param.class);
                    if (jsonObj != null) {
                        AppPrefs.saveValue("wallet_balance", jsonObj.getMoney());
                    }
                    updateUserInfo();
                }
            }
        });
    }

    public void queryWalletState() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("platform", "android");
        // Runs alongside queryBankCardSum; both write prefs and re-render, so whichever reply
        // arrives last draws the complete state.
        ApiClient.request("portal.app.queryUserHealthWalletState", paramMap, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null) {
                    if ("000000".equals(response.respCode)) {
                        // 成功--保存钱包开通状态
                        IsOpenWalletResponseEntity.Param jsonObj = ResponseParser.parse(response, IsOpenWalletResponseEntity.Param.class);
                        if (jsonObj != null) {
                            // The saved state is compared with "1" by updateUserInfo to pick which
                            // wallet panel appears.
                            AppPrefs.saveValue("is_open_wallet", jsonObj.getState());
                        }
                        updateUserInfo();
                    } else {
                        // 其他-提示错误信息
                        ToastUtils2.show(response.getRespMsg());
                    }
                }
            }
        });
    }


    /**
     * 自动登陆处理
     */
    public void checkLoginState() {
        // Both login outcomes only dismiss the base-class dialog; the screen is not re-rendered
        // here.
        LoginHelper.autoLogin(new LoginHelper.LoginListener() {
            @Override
            public void loginSuccess() {
                dismissDialog();
            }

            @Override
            public void loginFail() {
                dismissDialog();
            }
        });
    }

    protected void refreshData() {
        // Needed because setUserVisibleHint may fire before the fragment is attached to an
        // activity.
        if (getActivity() == null)
            return;

        // At level 1 or more both wallet requests are sent together; each reply triggers its own
        // re-render.
        if(UserSession.getInstance().getCertLevel2() >= 1) {
            queryWalletState(); //查询健康钱包开通状态
            queryBankCardSum(); //查询健康钱包的钱
        }else{
            updateUserInfo();
        }
    }
}
