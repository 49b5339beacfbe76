/*
 * Lets a newly registered user choose identity verification: by name and ID number in
 * VerifyByNameAndId, or through Alipay authorization. The Alipay path starts with the presenter's
 * loadAuthInfo and continues through view callbacks: startAuth passes the auth info string and a
 * reused AuthTask to authWithAliPay, and authSuccess hands the returned auth code to syncAuthInfo.
 * syncAliPayAuthSuccess ends the flow by either logging in and opening the health card receipt
 * screen or opening the sync failure screen.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.os.Bundle;
import android.view.View;

import com.alipay.sdk.app.AuthTask;
import com.ylz.ehui.ui.dialog.BaseDialog;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppInstallChecker;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.activity.ReceiveEhCardActivity;
import com.taltalio.healthlinyi.home.activity.VerifyByNameAndId;
import com.taltalio.healthlinyi.home.bean.IdCertificationVONew;
import com.taltalio.healthlinyi.mine.bean.SyncAuthInfoResponseEntity;
import com.taltalio.healthlinyi.mine.cache.LoginHelper;
import com.taltalio.healthlinyi.mine.presenter.AliPayAuthPresenter2;
import com.taltalio.healthlinyi.mine.view.AliPayAuthView;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.weight.dialog.VerifyWaitDialog;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import com.ylz.ehui.ui.manager.CommonFlexibleSpaceTitleManager;
import com.ylz.ehui.ui.utils.ViewUtils;

public class SigninVerifyTypeActivity extends
        BaseActivity<AliPayAuthPresenter2>
        implements View.OnClickListener, AliPayAuthView {
    /**
     * Created on the first startAuth and reused for later attempts.
     */
    private AuthTask authTask;

    @Override
    public void authSuccess(String authCode) {
        getPresenter().syncAuthInfo(authCode);
    }

    @Override
    protected void doBack() {
        finish();
    }

    @Override
    protected BaseDialog initDialog() {
        return new VerifyWaitDialog();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_verify_type_id) {
            ActivityUtils2.startActivityByClass(this, VerifyByNameAndId.class);
        } else if (id == R.id.rl_verify_type_alipay) {
            // Leaves early with a warning when the Alipay app is not installed, before any dialog
            // or request.
            if (!AppInstallChecker.isAppInstalled("com.eg.android.AlipayGphone")){
                ToastUtils2.showWarning("请先安装支付宝");
                return;
            }
            // The wait dialog stays up through every Alipay step until onError or
            // syncAliPayAuthSuccess dismisses it.
            showDialog();
            getPresenter().loadAuthInfo();
        }
    }

    @Override
    public void onError(String error) {
        ToastUtils2.show(error);
        dismissDialog();
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        CommonFlexibleSpaceTitleManager titleBar = new CommonFlexibleSpaceTitleManager.Builder(getRootView())
                .showStatusBar().showBack().showTitleBar()
                .setBackIcon(R.drawable.arrow_white_left).setHeaderColor(R.color.theme)
                .setTitleBarColor(R.color.theme)
                .setContentView(ViewUtils.inflate(R.layout.fragment_signin_verify_type_child))
                .setTitle("请选择认证方式", R.color.white)
                .setBackClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        doBack();
                    }
                })
                .build();
        titleBar.findView(R.id.ll_verify_type_id).setOnClickListener(this);
        titleBar.findView(R.id.rl_verify_type_alipay).setOnClickListener(this);
    }

    @Override
    public void startAuth(String authInfoStr) {
        if (null==authTask){
            authTask = new AuthTask(this);
        }
        getPresenter().authWithAliPay(authInfoStr, authTask);
    }

    @Override
    public void syncAliPayAuthSuccess(SyncAuthInfoResponseEntity.Param param) {
        dismissDialog();
        // The presence of ehcInfo decides the path: with it the user is logged in and gets the
        // card screen, without it the failure screen gets the whole param.
        if (param.getEhcInfo() != null) {
            LoginHelper.autoLogin(null);

            // Copies the card, link and certificate data from the sync result into the object that
            // ReceiveEhCardActivity receives.
            IdCertificationVONew data = new IdCertificationVONew();
            data.setEhcInfo(param.getEhcInfo());
            data.setEhcId(param.getEhcInfo().getEhcId());
            data.setMedicalCardDTO(param.getMedicalCardDTO());
            data.setUserCardLinkDTO(param.getUserCardLinkDTO());
            data.setUserCert(param.getUserCert());
            // Starts the card screen and finishes this one after a delay.
            ActivityUtils2.startIntentThenFinishAfterDelay(this, ReceiveEhCardActivity.getIntent(data));
        } else {
            ActivityUtils2.startActivityWithIntent(this,
                    AliPayAuthSyncFailActivity.getIntent(param));
        }
    }
}
