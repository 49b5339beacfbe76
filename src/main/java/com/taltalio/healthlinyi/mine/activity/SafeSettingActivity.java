/*
 * Security settings screen with entries for changing the login password, setting or changing the
 * payment password, resetting it (main card holder only), reporting and lifting a loss, and two
 * toggles for the lock pattern and SINA authorization. Neither toggle keeps its own state. The
 * pattern toggle is re-synced in onResume from the stored pattern, and the SINA toggle is
 * re-synced from the live authorization after every auth callback. The payment password rows
 * follow the session's cipher flag, which is fetched from the server when it is -1 and then
 * applied by setPwdSetting. UMShareAPI receives this activity's results and saved state, and it is
 * released on destroy.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.alibaba.fastjson.JSON;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.activity.SampleConfirmPatternActivity;
import com.taltalio.healthlinyi.home.bean.UppInfo;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;
import com.taltalio.healthlinyi.weight.dialog.CommonDialog;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SafeSettingActivity extends BaseActivity {

    /**
     * Label reads "set" or "change" depending on the cipher flag, but a click opens
     * ChangeTranPwdActivity in both cases.
     */
    @BindView(R.id.change_tran_pwd)
    TextView mTranPwd;

    /**
     * A click flips the widget's checked state before the listener runs; onResume later restores
     * it from whether a pattern is stored.
     */
    @BindView(R.id.safe_haslock)
    ToggleButton toggle;

    @BindView(R.id.safe_sina_handle)
    ToggleButton sinaHandle;

    /**
     * Reset entry and its divider, shown only when the cipher flag is 1 and hidden when it is 0.
     */
    @BindView(R.id.safe_set_reset_transpwd)
    View mTransPwd;
    @BindView(R.id.safe_set_reset_transpwd_line)
    View mTransPwdLine;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_safe_set;
    }

    /**
     * Built on the first non-master reset attempt and reused after that.
     */
    CommonDialog mSweetAlertDialog;

    /**
     * UMShareAPI gets the activity result so that authorization flows started from the SINA toggle
     * can receive their reply; the log line includes the intent serialized to JSON.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ToastUtils2.log(this,"onActivityResult ="+requestCode+"  resultCode="+resultCode+"  data:"+JSON.toJSONString(data));
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }


    @Override    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI resources held for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        TitleBarManager titleBarManager = new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(
                        TextViewFactory.createText("安全设置", R.color.topbar_text_color_black))
                .build();
        toggle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // With no stored pattern the user creates one; otherwise the existing pattern must
                // be confirmed first, and the confirm screen is opened with from=safe.
                if (TextUtils.isEmpty(AppPrefs.getLockPatternPwd())) {
                    ActivityUtils2.startActivityByClass(SafeSettingActivity.this, LockPatternActivity.class);
                } else {

                    ContentValues values = new ContentValues();
                    values.put("from", "safe");
                    ActivityUtils2.startActivityWithParams(SafeSettingActivity.this, SampleConfirmPatternActivity.class, values);
                }
            }
        });

        UMShareAPI shareAPI = UMShareAPI.get(this);
        // The initial state mirrors the current SINA authorization rather than any saved
        // preference.
        sinaHandle.setChecked(shareAPI.isAuthorize(SafeSettingActivity.this, SHARE_MEDIA.SINA));

        sinaHandle.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The branch is chosen from the live authorization, not from the toggle, whose
                // checked state has already flipped. Each callback resets the toggle from
                // isAuthorize, so success, error and cancel all leave it matching the real state.
                if(shareAPI.isAuthorize(SafeSettingActivity.this, SHARE_MEDIA.SINA)){
                    showDialog();
                    shareAPI.deleteOauth(SafeSettingActivity.this, SHARE_MEDIA.SINA, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                            showToast("取消授权成功");
                            dismissDialog();
                            sinaHandle.setChecked(shareAPI.isAuthorize(SafeSettingActivity.this, SHARE_MEDIA.SINA));
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                            showToast("取消授权失败");
                            dismissDialog();
                            sinaHandle.setChecked(shareAPI.isAuthorize(SafeSettingActivity.this, SHARE_MEDIA.SINA));
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {
                            showToast("取消授权失败");
                            dismissDialog();
                            sinaHandle.setChecked(shareAPI.isAuthorize(SafeSettingActivity.this, SHARE_MEDIA.SINA));
                        }
                    });
                }else {
                    showDialog();
                    shareAPI.doOauthVerify(SafeSettingActivity.this, SHARE_MEDIA.SINA, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                            showToast("授权成功");
                            dismissDialog();
                            sinaHandle.setChecked(shareAPI.isAuthorize(SafeSettingActivity.this, SHARE_MEDIA.SINA));
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                            showToast("授权失败");
                            dismissDialog();
                            sinaHandle.setChecked(shareAPI.isAuthorize(SafeSettingActivity.this, SHARE_MEDIA.SINA));
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {
                            showToast("用户取消授权");
                            dismissDialog();
                            sinaHandle.setChecked(shareAPI.isAuthorize(SafeSettingActivity.this, SHARE_MEDIA.SINA));
                        }
                    });
                }
            }
        });


        // -1 means the payment password info is not loaded yet. setPwdSetting runs now anyway
        // (doing nothing for -1) and runs again from queryUppInfo's response.
        if (UserSession.getInstance().getCipherFlag() == -1)
            queryUppInfo();
        setPwdSetting();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on return from the pattern screens, so the toggle shows whether a pattern now
        // exists.
        if (TextUtils.isEmpty(
                AppPrefs.getLockPatternPwd())) {
            toggle.setChecked(false);
        } else {
            toggle.setChecked(true);
        }
    }


    @OnClick(R.id.safe_set_reset_loginpwd)
    public void resetLoginpwd() {
        ActivityUtils2.startActivityByClass(SafeSettingActivity.this, ChangeLoginPwdActivity.class);
    }

    @OnClick(R.id.change_tran_pwd)
    public void changeTranspwd() {
        ActivityUtils2.startActivityByClass(SafeSettingActivity.this, ChangeTranPwdActivity.class);
    }


    @OnClick(R.id.safe_set_reset_transpwd)
    public void resetTranspwd() {
        // Only the main card holder may open the reset screen; anyone else sees the explanatory
        // dialog.
        if (UserSession.getInstance().isCurrentCardMaster()) {


            ActivityUtils2.startActivityByClass(SafeSettingActivity.this, ResetTranPwdActivity.class);
        } else {
            showPwdSetting();
        }
    }

    @OnClick(R.id.safe_set_loss)
    public void setLoss() {
        ActivityUtils2.startActivityByClass(SafeSettingActivity.this, LossSetActivity.class);
    }

    @OnClick(R.id.safe_dis_set_loss)
    public void setDisLoss() {
        ActivityUtils2.startActivityByClass(SafeSettingActivity.this, LossLiftActivity.class);
    }


    /**
     * A success reply with a parsable body stores UppInfo in the session. setPwdSetting then
     * re-reads the flag after any response, even a failed one, while onError only dismisses the
     * dialog and leaves the rows as they were.
     */
    public void queryUppInfo() {//反查该用户是否设置过支付密码
        Map<String, String> params = new HashMap<>();
        showDialog();
        ApiClient.request("portal.app.queryUppInfo", params, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {

            @Override
            public void onError(Call call, Exception ex, int id) {
                if (SafeSettingActivity.this.isDestroyed()) {
                    return;
                }
                dismissDialog();
                ex.printStackTrace();

            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (SafeSettingActivity.this.isDestroyed()) {
                    return;
                }
                dismissDialog();
                if (response != null) {
                    if ("000000".equals(response.getRespCode())) {
                        UppInfo uppInfo = ResponseParser.parse(response, UppInfo.class);
                        if (uppInfo != null)
                            UserSession.getInstance().setUppInfo(uppInfo);
                    }
                }
                setPwdSetting();
            }
        });
    }


    public void setPwdSetting() {
        // 0 hides the reset row and labels the entry "设置支付密码" (set payment password); 1 shows the
        // row and labels it "修改支付密码" (change payment password); -1 and any other value leave the
        // views unchanged.
        int flag = UserSession.getInstance().getCipherFlag();

        switch (flag) {
            case 0://未设置支付密码
                mTransPwdLine.setVisibility(View.GONE);
                mTransPwd.setVisibility(View.GONE);
                mTranPwd.setText("设置支付密码");
                break;
            case 1://已设置支付密码
                mTransPwdLine.setVisibility(View.VISIBLE);
                mTransPwd.setVisibility(View.VISIBLE);
                mTranPwd.setText("修改支付密码");
                break;
            case -1:  //未加载
                break;
        }
    }


    public void showPwdSetting() {

        // The dialog can't be dismissed with back or an outside touch and has only a confirm
        // button; its text says that only the main account can recover the payment password.
        if (mSweetAlertDialog == null) {
            mSweetAlertDialog = (new CommonDialog.CommonDialogBuilder(this))
                    .setCancelable2(false)
                    .setCanceledOnTouchOutside2(false)
                    .setShowCancelButton(false)
                    .setContentText("只有主账户才可以找回支付密码。")
                    .setConfirmText("确定").create();
        }

        mSweetAlertDialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets UMShareAPI keep its state across activity recreation.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }


}
