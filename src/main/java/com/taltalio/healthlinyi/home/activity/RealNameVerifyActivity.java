/*
 * Lets the signed-in user raise their real-name verification level through Alipay or a bank card,
 * showing the session's name, masked ID number and cert level under a rotating halo. The Alipay
 * path is a chain of presenter callbacks: the click loads auth info, then startAuth hands it to
 * authorizeAliPay with a reused AuthTask, then authSuccess syncs the auth code, and
 * syncAliPayAuthSuccess opens the success or failure page. The bank-card path opens
 * RealNameVerifyStepActivity directly. Each resume restarts the halo and reloads the certify way,
 * and onSuccess raises the level image when that way is Alipay or face.
 */
package com.taltalio.healthlinyi.home.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.AuthTask;
import com.ylz.ehui.ui.titlebar.TitleBarManager;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppInstallChecker;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.bean.CertifyWayResponseEntity;
import com.taltalio.healthlinyi.home.bean.RealNameVerifyInfo;
import com.taltalio.healthlinyi.home.presenter.AliPayAuthPresenter;
import com.taltalio.healthlinyi.home.view.CertifyView;
import com.taltalio.healthlinyi.mine.activity.AliPayAuthSyncFailActivity;
import com.taltalio.healthlinyi.mine.bean.SyncAuthInfoResponseEntity;
import com.taltalio.healthlinyi.mine.cache.LoginHelper;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.FeedbackType;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

public class RealNameVerifyActivity extends BaseActivity<AliPayAuthPresenter> implements View.OnClickListener, CertifyView {

    @BindView(R.id.iv_permission_level)
    ImageView mLevelImg;

    @BindView(R.id.iv_halo)
    ImageView ivHalo;

    @BindView(R.id.tv_real_name_verify_tip)
    TextView realNameTip;

    @BindView(R.id.tv_real_name_verify_id)
    TextView userIdNo;

    @BindView(R.id.rl_verify_type_alipay)
    View mVerifyAliPay;

    @BindView(R.id.ll_verify_type_bank_card)
    View mVerifyBankCard;

    private ObjectAnimator rotationAnim;
    private AuthTask authTask;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_real_name_verify_new;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setImmersive()
                .showLeft()
                .setLeftIcon(R.drawable.arrow_white_left)
                .build();
        realNameTip.setText(UserSession.getInstance().getDisplayName());
        // The cert level is used as the drawable level, so the image resource chooses the picture
        // for each level.
        mLevelImg.setImageLevel(UserSession.getInstance().getCertLevel2());
        mVerifyAliPay.setOnClickListener(this);
        mVerifyBankCard.setOnClickListener(this);
        // Rotates a full 0 to 360 degrees every 4000 ms, repeating forever with a linear
        // interpolator for constant speed. It is only built here; onResume starts it.
        rotationAnim = ObjectAnimator.ofFloat(ivHalo, "rotation", 0f, 360f);
        rotationAnim.setDuration(4000);
        rotationAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnim.setInterpolator(new LinearInterpolator());
        rotationAnim.setRepeatMode(ValueAnimator.RESTART);
        userIdNo.setText(StringUtils2.maskIdNo(UserSession.getInstance().getIdNo()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_verify_type_alipay:
                // When the session's cert level is 3, both routes stop here with a toast.
                if (UserSession.getInstance().getCertLevel2() == 3) {
                    ToastUtils2.show("已高级认证，无需此操作");
                    return;
                }
                // Checks for the Alipay app by its package name before any request is made.
                if (!AppInstallChecker.isAppInstalled("com.eg.android.AlipayGphone")) {
                    ToastUtils2.show("请先安装支付宝");
                    return;
                }
                // The dialog is dismissed by onError or by syncAliPayAuthSuccess.
                showDialog();
                getPresenter().loadAliPayAuthInfo();
                break;
            case R.id.ll_verify_type_bank_card:
                if (UserSession.getInstance().getCertLevel2() == 3) {
                    ToastUtils2.show("已高级认证，无需此操作");
                    return;
                }
                // Passes the session's display name and ID number to the step page inside a
                // RealNameVerifyInfo.
                ActivityUtils2.startActivityWithIntent(this, RealNameVerifyStepActivity.getIntent(this, new RealNameVerifyInfo(UserSession.getInstance().getDisplayName(), UserSession.getInstance().getIdNo(), 1, 1)));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseAnim();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAnim();
        // Runs on every resume, so coming back from a verification page refreshes the level image
        // through onSuccess.
        getPresenter().loadCertifyWay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelAnim();
    }

    private void cancelAnim() {
        if (rotationAnim != null) {
            rotationAnim.cancel();
            // Set to null after cancelling, which makes later startAnim and pauseAnim calls do
            // nothing.
            rotationAnim = null;
        }
    }

    /**
     * Animator.pause needs API 19; the annotation marks this method for that level.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void pauseAnim() {
        if (rotationAnim != null && rotationAnim.isRunning()) {
            rotationAnim.pause();
        }
    }

    private void startAnim() {
        if (rotationAnim != null) {
            rotationAnim.start();
        }
    }

    @Override
    public void authSuccess(String authCode) {
        getPresenter().syncAliPayAuth(authCode);
    }

    @Override
    public void onError(String message) {
        ToastUtils2.showLong(message);
        dismissDialog();
    }

    @Override
    public void startAuth(String authInfoStr) {
        // Created on first use and reused for later auth attempts.
        if (authTask == null) {
            authTask = new AuthTask(this);
        }
        getPresenter().authorizeAliPay(authInfoStr, authTask);
    }

    @Override
    public void syncAliPayAuthSuccess(SyncAuthInfoResponseEntity.Param param) {
        dismissDialog();
        // Counts as verified if the status is "SUCCESS" or a user-card link is present. Auto-login
        // runs before the success page opens.
        if (("SUCCESS".equals(param.getCertifyStatus())) || param.getUserCardLinkDTO() != null) {
            LoginHelper.autoLogin(null);
            ActivityUtils2.startActivityWithIntent(this, RealNameVerifySuccessActivity.getIntent(param.getMedicalCardDTO()));
        } else {
            ActivityUtils2.startActivityWithIntent(this, AliPayAuthSyncFailActivity.getIntent(param));
        }
    }

    @Override
    public void onSuccess(CertifyWayResponseEntity.Param certifyWayBean) {
        // Only the Alipay and face ways change anything. In those cases the level image is set
        // straight to 3 and the session is refreshed through auto-login.
        if (certifyWayBean.getCertifyWay().equals(FeedbackType.CERTIFY_WAY_ALIPAY)|| certifyWayBean.getCertifyWay().equals(FeedbackType.CERTIFY_WAY_FACE)) {
            mLevelImg.setImageLevel(3);
            LoginHelper.autoLogin(null);
        }
    }
}
