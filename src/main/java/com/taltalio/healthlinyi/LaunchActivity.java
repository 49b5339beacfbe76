/*
 * Runs the launch screen. On first use it shows a consent dialog whose text links to the user
 * service agreement and privacy policy pages. Once consent is stored, it goes straight to the
 * splash step. The splash step requests an automatic login, waits two seconds on an RxJava timer,
 * then opens SwiftActivity or MainActivity depending on a stored flag. The timer's Disposable is
 * kept in a field so onDestroy can cancel a navigation that is still pending.
 */
package com.taltalio.healthlinyi;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.mine.cache.LoginHelper;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.utils.OfflineDataManager;
import com.taltalio.healthlinyi.weight.dialog.CommonDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implementing AutoSize's CancelAdapt marker tells that library to skip its screen-size adaptation
 * for this activity.
 */
public class LaunchActivity extends BaseActivity implements CancelAdapt {
        @Override
        protected boolean isIgnoreRegister() {
                return true;
        }

        @Override
        protected int getLayoutResource() {
                return R.layout.activity_launch;
        }

        /**
         * Holds the splash timer subscription. It is null until scheduleSplash first runs and is
         * replaced if that method runs again.
         */
        private Disposable disposable;

        @Override
        protected void onDestroy() {
                super.onDestroy();
                // Disposing a pending timer keeps navigateNext from starting another activity
                // after this one has been destroyed.
                if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                }
        }

        @Override
        public boolean isShowStatusBar() {
                return false;
        }

        @Override
        protected void onInitialization(Bundle savedInstanceState) {
                // The stored agreement flag picks the path. False shows the consent dialog, whose
                // buttons later call scheduleSplash; true goes to the splash step directly.
                if (!AppPrefs.getPrivacyAgreement()) {
                        showUserProtocol();
                } else {
                        scheduleSplash();
                }
        }
        private void scheduleSplash(){
                // Login is requested before the timer starts, so it is already under way before
                // any navigation happens.
                login();
                // The timer emits once after 2 seconds. Observing on the main thread is needed
                // because the callback starts activities through navigateNext.
                disposable = Observable.timer(2, TimeUnit.SECONDS)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()
                        ).observeOn
                        (io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
                        ).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                                navigateNext();
                        }
                });
        }
        private void navigateNext(){
                // The flag defaults to true when it was never saved, so a fresh install goes to
                // SwiftActivity. Only an explicit false sends the user straight to MainActivity.
                if (AppPrefs.getValue("SP_SPLASH_SCANED", Boolean.TRUE).booleanValue()) {
                        ActivityUtils2.startActivityByClass(this, SwiftActivity.class);
                } else {
                        ActivityUtils2.startActivityWithTransition(this, MainActivity.class, false);
                }
        }

        public void login() {
                LoginHelper.autoLogin(null);
        }

        /**
         * Built on the first showUserProtocol call and reused afterwards.
         */
        CommonDialog protocolDialog;

        public void showUserProtocol() {
                String userProtocolContent = getResources().getString(R.string.user_protocol_content);
                SpannableString spannableString = new SpannableString(userProtocolContent);
                // Each link range runs from the first occurrence of its phrase in the full text to
                // that index plus the phrase length. For example, a 6-character phrase found at 12
                // covers 12 to 18. The content string must contain both phrases, because indexOf
                // returns -1 otherwise and setSpan rejects a negative start.
                int spanStart1 = userProtocolContent.indexOf(getResources().getString(R.string.user_protocol));
                int spanEnd1 = spanStart1 + getResources().getString(R.string.user_protocol).length();
                spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                                Intent intent = new Intent(LaunchActivity.this, ShareWebViewActivity.class);
                                intent.putExtra("url", ApiEndpoints.resolveWebUrl("https://health-portal.example/ehc-portal-web/userServiceAgreement"));
                                startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                // Link text is drawn in the theme blue without the underline that
                                // ClickableSpan draws by default.
                                ds.setColor(getResources().getColor(R.color.colorFF80AEFF));
                                ds.setUnderlineText(false);
                        }
                }, spanStart1, spanEnd1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // INCLUSIVE_EXCLUSIVE means text inserted at a range's start joins that range,
                // while text added at its end does not.
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorFF80AEFF)), spanStart1, spanEnd1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.NORMAL), spanStart1, spanEnd1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                int spanStart2 = userProtocolContent.indexOf(getResources().getString(R.string.privacy_agreement));
                int spanEnd2 = spanStart2 + getResources().getString(R.string.privacy_agreement).length();
                spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                                Intent intent = new Intent(LaunchActivity.this, ShareWebViewActivity.class);
                                intent.putExtra("url", ApiEndpoints.resolveWebUrl("https://health-portal.example/ehc-portal-web/userSecretPolicy"));
                                startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(getResources().getColor(R.color.colorFF80AEFF));
                                ds.setUnderlineText(false);
                        }
                }, spanStart2, spanEnd2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorFF80AEFF)), spanStart2, spanEnd2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.NORMAL), spanStart2, spanEnd2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // Reusing one dialog and showing it only when it is hidden keeps repeated calls
                // from stacking several consent dialogs.
                if (protocolDialog == null) {
                        protocolDialog = new CommonDialog.CommonDialogBuilder(this)
                                .setCancelable2(false)
                                .setCanceledOnTouchOutside2(false)
                                .setShowCancelButton(true)
                                .setTitle("用户服务协议和用户隐私政策")
                                .setTitleTextSize(18)
                                .setCancelText("暂不同意")
                                .setCancelListener(new CommonDialog.OnDialogButtonClickListener() {
                                        @Override
                                        public void onClick(CommonDialog dialog) {
                                                // Declining saves nothing, so the splash still runs
                                                // but the next launch shows this dialog again.
                                                scheduleSplash();
                                        }
                                })
                                .setConfirmText("同意并继续")
                                .setContentSpanned(spannableString)
                                .setConfirmListener(new CommonDialog.OnDialogButtonClickListener() {
                                        @Override
                                        public void onClick(CommonDialog mDialog) {
                                                // The agreement is saved before the analytics and
                                                // offline data setup run, so in this flow they start
                                                // only after consent, and the next launch takes the
                                                // direct path in onInitialization.
                                                AppPrefs.savePrivacyAgreement(true);
                                                OfflineDataManager.initUmeng(LaunchActivity.this);
                                                OfflineDataManager.initAll();
                                                scheduleSplash();
                                        }
                                }).create();
                }
                if (!protocolDialog.isShowing()) {
                        protocolDialog.show();
                }

        }
}
