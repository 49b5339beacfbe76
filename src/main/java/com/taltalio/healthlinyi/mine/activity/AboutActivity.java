/*
 * Builds the About screen: a title bar whose right icon opens the share board, a version label
 * with its last part dropped, and rows that open a QR code dialog, a customer-service dialog or
 * one of the two agreement pages in ShareWebViewActivity. onInitialization wires every listener
 * once. The dialogs are built on first use, then kept in fields and reused; the share board is
 * created during setup. The QR image counts taps in clickeNum, and each tenth tap shows a dialog
 * listing the API base URL, the app version data and module version strings.
 */
package com.taltalio.healthlinyi.mine.activity;

import com.taltalio.healthlinyi.mine.cache.UserSession;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.AppUtils2;
import com.taltalio.healthlinyi.utils.GenderUtils;
import com.taltalio.healthlinyi.utils.LoginUtils;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.dialog.CommonDialog;
import com.taltalio.healthlinyi.weight.dialog.QrcodeDialog;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;
import com.taltalio.healthlinyi.share.ShareBoard;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.valterio.plugin.medicineRemind.config.MedicineRemindConfig;
import com.ylz.ehui.ui.titlebar.TitleBarManager;

import java.util.Map;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.about_version)
    TextView mVersion;

    @BindView(R.id.about_wx)
    LinearLayout mWx;

    @BindView(R.id.about_ali)
    LinearLayout mAli;

    @BindView(R.id.about_service)
    LinearLayout mAbout;

    @BindView(R.id.llyt_user_protocol)
    LinearLayout llytUserProtocol;

    @BindView(R.id.llyt_privacy_agreement)
    LinearLayout llytPrivacyAgreement;

    @BindView(R.id.iv_qr)
    ImageView ivQR;

    /**
     * Tap counter for the QR image, read and reset only in onClick. It runs 1 to 10; reaching 10
     * shows the build info dialog and resets it to 0, so the 20th tap shows the dialog again.
     */
    private int clickeNum = 0;
    /*弹出提示框*/
    CommonDialog mServiceCallDialog;
    /**
     * The single-button variant used when the session is not logged in. Like mServiceCallDialog,
     * it is built on first use and reused after that.
     */
    CommonDialog mServiceTipDialog;

    /**
     * Created on the first showQrcode call and reused for both QR types; only its type changes
     * before each show.
     */
    QrcodeDialog aboutShowQrcodeDialog;

    /**
     * Created in onInitialization; onShare creates it again if it is null.
     */
    protected ShareBoard shareBoard;

    /**
     * 页面初始化
     * @param savedInstanceState
     */
    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        shareBoard = new ShareBoard(this);
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("关于", R.color.topbar_text_color_black))
                .setRightIcon(R.drawable.nav_share)
                .setRightClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        onShare();
                    }
                })
                .build();
        mVersion.setText(handleVersionName());
        mWx.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // This row passes 1 and the mAli row passes 2, the only two types this screen
                // uses; QrcodeDialog decides what each type displays.
                showQrcode(1);
            }
        });
        mAli.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                showQrcode(2);
            }
        });
        // The dialog is chosen from the session state at tap time, not at setup, so logging in
        // while this screen is open changes which dialog appears.
        mAbout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // When LoginUtils.isLogin() is true the dialog offers to dial. Otherwise only the tip
                // with a single button is shown.
                if (UserSession.getInstance().isLoggedIn()){
                    showServiceCall();
                }else{
                    showServiceTip();
                }

            }
        });
        llytUserProtocol.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent1 = new Intent(AboutActivity.this, ShareWebViewActivity.class);
                // Both agreement rows resolve their path with resolveWebUrl and pass it as the
                // "url" extra, whereas openShareWebView uses resolveApiUrl and passes the address
                // through ContentValues.
                intent1.putExtra("url", ApiEndpoints.resolveWebUrl("https://portal.example/ehc-portal-web/userServiceAgreement"));
                startActivity(intent1);
            }
        });

        llytPrivacyAgreement.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent1 = new Intent(AboutActivity.this, ShareWebViewActivity.class);
                intent1.putExtra("url", ApiEndpoints.resolveWebUrl("https://portal.example/ehc-portal-web/userSecretPolicy"));
                startActivity(intent1);
            }
        });
        // The QR image is the only view registered with the activity's own onClick, which keeps
        // the tap counter in one place.
        ivQR.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_about;
    }

    /**
     * Drops the last dot-separated part of the version name and adds the prefix "Version ". For
     * "2.3.1", lastIndexOf gives 3 and substring(0, 3) gives "2.3", so the label reads "Version
     * 2.3". The name must contain a dot, because lastIndexOf returns -1 otherwise and substring(0,
     * -1) throws.
     */
    private String handleVersionName() {
        String versionName = AppUtils2.getVersionName(this);
        int lastPointIndex = versionName.lastIndexOf(".");
        versionName = "Version " + versionName.substring(0,lastPointIndex);
        return versionName;
    }

    /**
     * 分享
     */
    public void onShare() {
        // The null check means showing the board does not depend on the instance made during
        // initialization still being there.
        if (shareBoard == null) {
            shareBoard = new ShareBoard(this);
        }
        shareBoard.show(this);
    }

    public void openShareWebView(String url, Map<String, String> paramTempMap) {
        // Resolves the path against the API base and appends the given parameters. The final
        // address then reaches ShareWebViewActivity under the "url" key.
        String openUrl = ApiEndpoints.resolveApiUrl(url);
        openUrl = ApiEndpoints.appendParams(openUrl, paramTempMap);
        ContentValues values = new ContentValues();
        values.put("url", openUrl);
        ActivityUtils2.startActivityWithTransitionAndParams(this,ShareWebViewActivity.class, true,values);
    }

    /**
     * 显示二维码
     */
    public void showQrcode(int qrType) {
        if (aboutShowQrcodeDialog==null)
            aboutShowQrcodeDialog = new QrcodeDialog(this);
        // The type is set on every call, so the reused dialog can switch between codes without
        // being rebuilt.
        aboutShowQrcodeDialog.setQrcodeType(qrType);
        aboutShowQrcodeDialog.show();
    }

    public void showServiceCall() {
        // Built once with back-cancel and outside-touch dismissal both turned off, so the user has
        // to press a button. Later calls only show the dialog again.
        if (mServiceCallDialog == null) {
            mServiceCallDialog = new CommonDialog.CommonDialogBuilder(this)
                    .setCancelable2(false)
                    .setCanceledOnTouchOutside2(false)
                    .setShowCancelButton(true)
                    .setContentText(getResources().getString(R.string.customer_service_tip))
                    .setConfirmText("立即拨打")
                    .setCancelText("取消")
                    .setConfirmListener(new CommonDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onClick(CommonDialog sweetAlertDialog) {
                            // ACTION_DIAL opens the dialer with the number filled in but does not
                            // place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000-0000000"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    })
                    .create();
        }
        mServiceCallDialog.show();
    }

    public void showServiceTip() {
        if (mServiceTipDialog == null) {
            mServiceTipDialog = new CommonDialog.CommonDialogBuilder(this)
                    .setCancelable2(false)
                    .setCanceledOnTouchOutside2(false)
                    .setContentText(getResources().getString(R.string.customer_service_tip))
                    .setConfirmText("知道了")
                    .create();
        }
        mServiceTipDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the QR image is registered here, but the id check still keeps any other view from
        // advancing the counter.
        if (v.getId() == R.id.iv_qr) {
            clickeNum++;
            if (clickeNum==10) {
                clickeNum = 0;
                //限制每点击10次显示一次url内容
                String baseUrl = ApiEndpoints.apiUrl;
                int versionCode = AppUtils2.getVersionCode(this);
                String versionName = AppUtils2.getVersionName(this);
                String medicineRemindVersion = MedicineRemindConfig.version;
                // This dialog hides its title and both buttons and closes on back or an outside
                // tap. It is not stored, so each tenth tap builds a new one.
                new CommonDialog.CommonDialogBuilder(AboutActivity.this)
                        .setShowCancelButton(false)
                        .setShowConfirmButton(false)
                        .setShowTitle(false)
                        .setCancelable2(true)
                        .setCanceledOnTouchOutside2(true)
                        .setConfirmText("确定")
                        .setContentTextSize(14)
                        .setContentText("[BASE_URL]" + baseUrl
                                + "\n[VERSION_CODE]" + versionCode
                                + "\n[VERSION_NAME]" + versionName
                                + "\n/appointment/202205171641"
                                + "\n/medicineRemind/" + medicineRemindVersion
                                + "\n/familyDoctor/202205171641"
                                + "\n")
                        .show();
            }
        }
    }
}
