/*
 * Drives the "mine" tab: the user header, the shortcut entries and the app-version check.
 * onInitView fills the header from UserSession, runs a silent version check, and wires the header
 * and report-list clicks; certain EventBus message codes re-run refreshUserInfo. Most shortcuts
 * first pass UserSession.requireBoundCard and only then open an Activity, an ARouter route, or a
 * web page carrying the encrypted session token. checkVersion asks the server for the latest
 * package, then either toggles the red dot or builds an update download whose dialog comes from
 * createDialogListener and createUpdateDialog.
 */
package com.taltalio.healthlinyi.mine;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.ylz.ehui.ui.mvp.view.BaseFragment;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.base.bean.Version;
import com.taltalio.healthlinyi.menu.route.MenuRouter;
import com.taltalio.healthlinyi.family.activity.FamilyGuideActivity;
import com.taltalio.healthlinyi.guide.bean.MedicalRecentDTO;
import com.taltalio.healthlinyi.home.activity.CardRecordActivity;
import com.taltalio.healthlinyi.home.activity.CheckActivity;
import com.taltalio.healthlinyi.mine.activity.AboutActivity;
import com.taltalio.healthlinyi.mine.activity.AccountInfoActivity;
import com.taltalio.healthlinyi.mine.activity.CardActivity;
import com.taltalio.healthlinyi.mine.activity.FaqActivity;
import com.taltalio.healthlinyi.mine.activity.LoginActivity;
import com.taltalio.healthlinyi.mine.activity.PreferSettingActivity;
import com.taltalio.healthlinyi.mine.activity.ServiceActivity;
import com.taltalio.healthlinyi.mine.cache.LoginHelper;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.crypto.RsaEncryptor;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.event.Message2;
import com.taltalio.healthlinyi.utils.image.ImageLoaderHelper;
import com.taltalio.healthlinyi.weight.dialog.ThemedLayoutDialog;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

    @BindView(R.id.to_family)
    ImageView mToFamily;                            //家庭
    @BindView(R.id.mine_userinfo_layout)
    LinearLayout mUserInfoLayout;                   //用户信息布局
    @BindView(R.id.mine_user_name)
    TextView mUserName;                             //用户名
    @BindView(R.id.user_level_img)
    TextView mUserLevel;                            //用户等级
    @BindView(R.id.mine_user_photo)
    ImageView mUserPhoto;                           //用户头像
    @BindView(R.id.ll_report_list)
    LinearLayout llytReportList;                    //报告列表
    /**
     * Only the background path of checkVersion sets this, showing it when the server's version
     * code is strictly greater than the installed one.
     */
    @BindView(R.id.red_dot)                         //版本更新,小红点
    View mRedDot;

    /**
     * Holds the builder from the latest foreground check that found a newer version; each such
     * check replaces it with a fresh one.
     */
    DownloadBuilder downloadBuilder;

    /**
     * @Description 创建android app 更新弹窗
     */
    private UIData createUpdateData(String tVersionName, String downloadUrl, String updateMsg) {
        // Adds a lowercase "v" unless the name is empty or already starts with v or V. For
        // example, "2.3.1" becomes "v2.3.1", "V2.3.1" stays as is, and an empty name passes
        // through unchanged.
        String title = tVersionName;
        if (!StringUtils2.isEmpty(tVersionName) && !tVersionName.startsWith("v") && !tVersionName.startsWith("V")) {
            title = "v" + tVersionName;
        }
        UIData uiData = UIData.create();
        uiData.setTitle(title);
        uiData.setDownloadUrl(downloadUrl);
        uiData.setContent(updateMsg);
        return uiData;
    }

    /**
     * @Description 自定义版本检测弹框
     */
    private CustomVersionDialogListener createDialogListener(final boolean isForceUpdate) {
        // The version-check library calls this when it needs the update dialog, passing the UIData
        // from createUpdateData; the force flag is fixed when the listener is built.
        return (context, versionBundle) -> {
            return createUpdateDialog(isForceUpdate, context, versionBundle);
        };
    }

    /**
     * @Description 更新弹框
     */
    private Dialog createUpdateDialog(boolean isForceUpdate, Context context, UIData versionBundle) {
        // Title and body come from the library-supplied UIData, and the body goes through
        // StringUtils2.formatContent before display.
        ThemedLayoutDialog baseDialog = new ThemedLayoutDialog(context, R.style.BaseDialog, R.layout.dialog_custom_update_dialog);
        TextView tview_title = baseDialog.findViewById(R.id.tv_title);
        tview_title.setText(versionBundle.getTitle());
        TextView tview_msg = baseDialog.findViewById(R.id.tv_msg);
        tview_msg.setText(StringUtils2.formatContent(versionBundle.getContent()));
        Button cancelBtn = baseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
        // For a required update, back presses and outside touches cannot dismiss the dialog, and
        // the cancel button is hidden.
        if (isForceUpdate) {
            baseDialog.setCanceledOnTouchOutside(false);
            baseDialog.setCancelable(false);
            cancelBtn.setText(R.string.quit_app);
            cancelBtn.setVisibility(View.GONE);

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });

        } else {
            // For an optional update, back, an outside touch or the not-update button each dismiss
            // the dialog and leave the app running.
            baseDialog.setCanceledOnTouchOutside(true);
            baseDialog.setCancelable(true);
            cancelBtn.setText(R.string.not_update);
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    baseDialog.dismiss();
                }
            });
        }
        return baseDialog;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // The header is filled before the listeners are attached. The first check passes
        // isBackground true, so it shows no toasts and only updates the red dot.
        refreshUserInfo();
        //检查版本
        checkVersion(true);

        /**
         * @Description: 登陆信息布局
         */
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
                // When requireBoundCard returns false, nothing opens. The hospital id comes from
                // the most recently used hospital and falls back to a fixed default when none is
                // saved or its merch id is empty.
                if (UserSession.getInstance().requireBoundCard(getActivity())) {
                    Map<String, String> httpParams = new HashMap<>();
                    MedicalRecentDTO recentHospital = AppPrefs.getRecentHospital();
                    if (recentHospital != null && !StringUtils2.isEmpty(recentHospital.getMerchId())) {
                        httpParams.put("medicalId", recentHospital.getMerchId());
                    } else {
                        httpParams.put("medicalId", "3713010003");
                    }
                    RsaEncryptor rsaEncryptor = new RsaEncryptor();
                    // The session token is encrypted again on every click and sent to the web page
                    // along with the hospital id and the page title.
                    httpParams.put("PWEBAPPLOGIN", rsaEncryptor.encryptSessionToken());
                    httpParams.put("title", "报告单");
                    MenuRouter.openWebPageOnTop(ApiEndpoints.REPORT_LIST_URL, httpParams);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns light status-bar mode off on every resume, so the setting holds even after another
        // screen has changed it.
        BarUtils.setStatusBarLightMode(getActivity(), false);
    }

    /**
     * Runs on the main thread because refreshUserInfo touches views. Only the four listed codes
     * trigger a refresh, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(Message2 messageEvent) {
        switch (messageEvent.what) {
            case 101:
            case 102:
            case 108:
            case 120:
                refreshUserInfo();
                break;
        }
    }

    private void refreshUserInfo() {
        // The level text is set whatever the login state; when logged out, only the family entry
        // and the name change, and the avatar is left untouched.
        mUserLevel.setText(UserSession.getInstance().getCertLevelText());
        if (UserSession.getInstance().isLoggedIn()) {
            mToFamily.setVisibility(View.VISIBLE);
            mUserName.setText(UserSession.getInstance().getDisplayName());
            mUserPhoto.setImageResource(ImageLoaderHelper.getUserAvatar(false));
        } else {
            mToFamily.setVisibility(View.GONE);
            mUserName.setText("立即登录");
        }
    }

    /**
     * Builds the same parameters as the report-list click, differing only in title and URL, so a
     * change to the hospital fallback or token handling must be made in both places.
     */
    @OnClick(R.id.to_patient_record)
    public void toPatientRecord() {
        if (UserSession.getInstance().requireBoundCard(getActivity())) {
            Map<String, String> httpParams = new HashMap<>();
            MedicalRecentDTO recentHospital = AppPrefs.getRecentHospital();
            if (recentHospital != null && !StringUtils2.isEmpty(recentHospital.getMerchId())) {
                httpParams.put("medicalId", recentHospital.getMerchId());
            } else {
                httpParams.put("medicalId", "3713010003");
            }
            RsaEncryptor rsaEncryptor = new RsaEncryptor();
            httpParams.put("PWEBAPPLOGIN", rsaEncryptor.encryptSessionToken());
            httpParams.put("title", "就诊记录");
            MenuRouter.openWebPageOnTop(ApiEndpoints.PATIENT_RECORD_URL, httpParams);
        }
    }

    /**
     * Both appointment entries use the same route and differ only in the funcType extra: "book"
     * here and "register" in toRequest.
     */
    @OnClick(R.id.to_register)
    public void toRegister() {
        if (UserSession.getInstance().requireBoundCard(getActivity())) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/appointment/AppointmentSummaryActivity").withString("funcType","book").navigation();
        }
    }

    @Override
    public void showToast(String text) {
    }

    @OnClick(R.id.to_service)
    public void toService() {
        if (UserSession.getInstance().requireBoundCard(getActivity())) {
            ActivityUtils2.startActivityByClass(getActivity(), ServiceActivity.class);
        }
    }

    @OnClick(R.id.card_manage)
    public void toCard() {
        if (UserSession.getInstance().requireBoundCard(getActivity())) {
            ActivityUtils2.startActivityByClass(getActivity(), CardActivity.class);
        }
    }

    @OnClick(R.id.to_bill)
    public void toBill() {
        if (UserSession.getInstance().requireBoundCard(getActivity())) {
            ActivityUtils2.startActivityByClass(getActivity(), CheckActivity.class);
        }
    }

    @OnClick(2131298349)
    public void toFamily() {
        if (UserSession.getInstance().requireBoundCard(getActivity())) {
            // Unlike the other handlers, this one starts its screen through ActivityNavigator
            // instead of ActivityUtils2.
            com.ylz.ehui.ui.manager.ActivityNavigator.getInstance().startActivity(getActivity(), FamilyGuideActivity.class);
        }
    }

    @OnClick(R.id.to_request)
    public void toRequest() {
        if (UserSession.getInstance().requireBoundCard(getActivity())) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/appointment/AppointmentSummaryActivity").withString("funcType","register").navigation();
        }
    }

    @OnClick(R.id.card_record)
    public void cardRecord() {
        if (UserSession.getInstance().requireBoundCard(getActivity())) {
            ActivityUtils2.startActivityByClass(getActivity(), CardRecordActivity.class);
        }
    }

    @OnClick(R.id.faq_center)
    public void faqCenter() {
        if (UserSession.getInstance().requireBoundCard(getActivity())) {
            ActivityUtils2.startActivityByClass(getActivity(), FaqActivity.class);
        }
    }

    @OnClick(R.id.setting)
    public void toSetting() {
        if (UserSession.getInstance().requireBoundCard(getActivity())) {
            ActivityUtils2.startActivityByClass(getActivity(), PreferSettingActivity.class);
        }
    }

    @OnClick(R.id.ll_lyt_app_version)
    public void toVersion() {
        // Runs a foreground check: failures and up-to-date results are shown as toasts, and a
        // newer version opens the update dialog.
        checkVersion(false);
    }

    /**
     * isBackground decides what the user sees. When true, the check only toggles the red dot and
     * stays silent on errors; when false, it shows toasts and may start the download flow. The
     * request names the method "portal.app.latestPackage" and sends the platform as android.
     */
    public void checkVersion(final boolean isBackground) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("platform", "android");
        ApiClient.request("portal.app.latestPackage", param, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                if (!isBackground) {
                    ToastUtils2.show("检查版本失败");
                }
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                // The response can arrive after the fragment is detached or its activity is
                // closing; returning here avoids touching views or opening a dialog at that point.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                int mAppVerCode = 0;
                // Only a respCode of "000000" continues. A success with neither param nor
                // encrypted data means no package is available, and the foreground path reports it
                // as no update.
                if (response != null && "000000".equals(response.respCode)) {
                    if (response.getParam() == null && StringUtils2.isEmpty(response.getEncryptData())) {
                        if (!isBackground) {
                            ToastUtils2.show("未检测到版本更新");
                        }
                        return;
                    }
                    // ResponseParser turns the response into a Version. A null result ends the
                    // callback with no toast in either mode.
                    Version version = ResponseParser.parse(response, Version.class);
                    if (version != null) {
                        mAppVerCode = AppUtils.getAppVersionCode();
                        int viewCode = 0;
                        // An unparsable code stays 0 and is not treated as newer than the
                        // installed code. For example, server "105" against installed 104 is an
                        // update, while "abc" is not.
                        try {
                            viewCode = Integer.parseInt(version.getVersionCode());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (isBackground) {
                            // Strictly greater codes show the dot; equal or lower codes hide it.
                            mRedDot.setVisibility(viewCode > mAppVerCode ? View.VISIBLE : View.GONE);
                        } else if (mAppVerCode < viewCode) {
                            // downloadOnly receives the UIData built from this response. Forced
                            // redownload and the downloading and failure dialogs are turned on,
                            // and the notification is turned off.
                            downloadBuilder = AllenVersionChecker
                                    .getInstance()
                                    .downloadOnly(createUpdateData(version.getVersionName(), ApiEndpoints.resolveAppUrl(version.getUrl()), version.getUpdateMsg()));

                            downloadBuilder.setForceRedownload(true);
                            downloadBuilder.setShowNotification(false);
                            downloadBuilder.setShowDownloadingDialog(true);
                            downloadBuilder.setShowDownloadFailDialog(true);
                            // The required flag is matched against "y" ignoring case. Only then
                            // does a forced-update listener close the host activity, and the same
                            // flag locks the custom dialog.
                            if ("y".equalsIgnoreCase(version.getRequired())) {
                                downloadBuilder.setForceUpdateListener(new ForceUpdateListener() {
                                    @Override
                                    public void onShouldForceUpdate() {
                                        getActivity().finish();
                                    }
                                });
                            }

                            downloadBuilder.setCustomVersionDialogListener(createDialogListener("y".equalsIgnoreCase(version.getRequired())));
                            // Starts the flow against the host activity, which shows the dialog
                            // built by createDialogListener.
                            downloadBuilder.executeMission(getActivity());

                        } else {
                            // Reached only in the foreground path when the server code is not
                            // greater than the installed one, equal codes included.
                            ToastUtils2.show("当前已经是最新版本");
                        }
                    }
                } else {
                    // A null response or any other respCode counts as a failure, shown only in the
                    // foreground.
                    if (!isBackground) {
                        ToastUtils2.show("检查版本失败");
                    }
                }
            }
        }
        );
    }

    @OnClick(R.id.to_about)
    public void toAbout() {
        // This handler and toVersion are the only @OnClick handlers here that open without passing
        // requireBoundCard.
        ActivityUtils2.startActivityByClass(getActivity(), AboutActivity.class);
    }


    // 自动登录,结束后关闭加载框
    public void waitForLogin() {
        // Both outcomes only dismiss the loading dialog inherited from the base class, so a failed
        // auto login shows no message here.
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
}
