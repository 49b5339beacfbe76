/*
 * Hosts the app's four main pages in a lazy view pager that is kept in step with a bottom
 * radio-button tab bar. onInitialization also runs several start-up jobs: a rooted-device warning,
 * a device registration upload, a preference fetch for a logged-in user, an update check and a
 * one-shot location fix. Preference results come back through loadPreferSetting, which may open
 * the gesture lock screens. The update check builds a download task whose dialog comes from
 * buildUpdateDialog, and a required update finishes the activity. Back presses share one
 * timestamp, so a second press within two seconds exits.
 */
package com.taltalio.healthlinyi;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ylz.ehui.ui.manager.ActivityNavigator;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.ui.mvp.view.BaseFragment;
import com.ylz.ehui.utils.PreferenceStore;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.base.activity.SampleConfirmPatternActivity;
import com.taltalio.healthlinyi.base.bean.LocationBean;
import com.taltalio.healthlinyi.base.bean.Version;
import com.taltalio.healthlinyi.guide.fragment.GuideFragment;
import com.taltalio.healthlinyi.home.fragment.EhcFragment;
import com.taltalio.healthlinyi.home.fragment.HomePageFragment2;
import com.taltalio.healthlinyi.mine.MineFragment2;
import com.taltalio.healthlinyi.mine.activity.LockPatternActivity;
import com.taltalio.healthlinyi.mine.bean.PreferSettingResponseEntity;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.mine.presenter.PreferenceListPresenter;
import com.taltalio.healthlinyi.mine.view.PreferSettingView;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.utils.AppUtils2;
import com.taltalio.healthlinyi.utils.ResultHandler;
import com.taltalio.healthlinyi.weight.dialog.ThemedLayoutDialog;
import com.taltalio.healthlinyi.weight.viewpager.LazyFragmentPagerAdapter;
import com.taltalio.healthlinyi.weight.viewpager.LazyViewPager;

import fr.quentinklein.slt.LocationTracker;
import fr.quentinklein.slt.LocationUtils;
import fr.quentinklein.slt.TrackerSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registered under this route path with ARouter, so it can be opened by that string.
 */
@Route(path = "/hfehc/MainActivity")
public class MainActivity extends BaseActivity<PreferenceListPresenter> implements PreferSettingView {

        /**
         * One fragment per tab, indexed the same as the pager pages and the cases in
         * onPageSelected: 0 home, 1 guide, 2 EHC, 3 mine.
         */
        private BaseFragment[] fragments;
        private LazyViewPager viewPager;
        private RadioGroup radioGroup;
        private RadioButton ehcTab;

        /**
         * Set by tab clicks to the view id of the last chosen tab; swiping the pager does not
         * update it.
         */
        int selectedTabId;

        /**
         * True only while the EHC tab was the last clicked tab; swipes leave it unchanged.
         */
        boolean ehcSelected = false;

        /**
         * Epoch milliseconds of the last back press that showed the exit toast, shared by
         * onKeyDown and onBackPressed. It starts at 0, so the first press always shows the toast.
         */
        private long lastBackPressTime;

        @Override
        protected int getLayoutResource() {
                return R.layout.activity_main;
        }

        @Override
        protected int initStatusBarColor() {
                return R.color.theme;
        }

        @Override
        public boolean isShowStatusBar() {
                return true;
        }

        @Override
        protected void onInitialization(Bundle savedInstanceState) {
                // A rooted device only gets a warning toast, and start-up continues either way.
                if (AppUtils2.isDeviceRooted()) {
                        ToastUtils2.show("检测到本机已root，请注意数据安全");
                }
                uploadDeviceInfo();
                // Preferences are fetched only for a logged-in session; the presenter reports back
                // through loadPreferSetting.
                if (UserSession.getInstance().isLoggedIn()) {
                        getPresenter().loadPreferenceSettings();
                }

                viewPager = (LazyViewPager) findViewById(R.id.main_pager);
                // The pager takes its page count from this array's length, and getItem returns
                // entries from it by position: one page per tab.
                fragments = new BaseFragment[4];
                fragments[0] = new HomePageFragment2();
                fragments[1] = new GuideFragment();
                fragments[2] = new EhcFragment();
                fragments[3] = new MineFragment2();

                viewPager.setAdapter(new LazyFragmentPagerAdapter(getSupportFragmentManager()) {
                        @Override public int getCount() {
                                return fragments.length;
                        }

                        @Override public Fragment getItem(int position) {
                                return fragments[position];
                        }

                        // Both destroyItem overloads are empty, so the adapter never removes a
                        // page once it has been created.
                        @Override public void destroyItem(View container, int position, Object object) {

                        }

                        @Override public void destroyItem(ViewGroup container, int position, Object object) {

                        }
                });
                viewPager.setOffscreenPageLimit(0);
                ehcTab = (RadioButton) findViewById(R.id.main_tab_ehc);
                radioGroup = ((RadioGroup) findViewById(R.id.main_radio_group));
                // Home starts checked to match the pager's initial page 0.
                radioGroup.check(R.id.main_tab_home);
                viewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {

                        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        // Keeps the tab bar in step when the user swipes: each page index checks
                        // its matching radio button, and any index outside 0 to 3 is ignored.
                        @Override public void onPageSelected(int position) {
                                switch (position) {
                                        case 0:
                                                if (radioGroup != null) {
                                                        radioGroup.check(R.id.main_tab_home);
                                                }
                                                break;
                                        case 1:
                                                if (radioGroup != null) {
                                                        radioGroup.check(R.id.main_tab_guide);
                                                }
                                                break;
                                        case 2:
                                                if (radioGroup != null) {
                                                        radioGroup.check(R.id.main_tab_ehc);
                                                }
                                                break;
                                        case 3:
                                                if (radioGroup != null) {
                                                        radioGroup.check(R.id.main_tab_mine);
                                                }
                                                break;
                                }
                        }

                        @Override public void onPageScrollStateChanged(int state) {

                        }
                });
                checkLatestVersion();

                // When both location permissions are already granted, tracking starts now.
                // Otherwise the request uses code 101, and onRequestPermissionsResult retries when
                // that code comes back.
                if(EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)){
                        startLocationUpdates();
                }else {
                        EasyPermissions.requestPermissions(this, "请求获取定位权限，帮您查询医院的距离", 101, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION);
                }

        }

        /**
         * Created by startLocationUpdates for the first enabled provider; its callbacks stop it
         * after one fix.
         */
        LocationTracker locationHelper;

        private void startLocationUpdates() {
                try {
                        // Permissions are checked again because this also runs after the
                        // permission dialog, where the user may have refused.
                        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                // Providers are tried in the order GPS, network, passive. Each
                                // tracker uses the chosen source and every source after it; for
                                // example, with GPS off and network on, it listens on network and
                                // passive only.
                                if (LocationUtils.isGpsProviderEnabled(this)) {
                                        locationHelper = new LocationTracker(this, new TrackerSettings()
                                                .setUseGPS(true)
                                                .setUseNetwork(true)
                                                .setTimeout(2000)
                                                .setUsePassive(true)) {
                                                @Override
                                                public void onLocationFound(@NonNull Location location) {
                                                        // The fix is saved as longitude then latitude
                                                        // strings and listening stops right away, so only
                                                        // the first location found per start is kept.
                                                        AppPrefs.saveLocationBean(
                                                                new LocationBean(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()))
                                                        );
                                                        locationHelper.stopListening();
                                                }

                                                // A timeout leaves any previously stored location as
                                                // it was.
                                                @Override
                                                public void onTimeout() {

                                                }
                                        };

                                } else if (LocationUtils.isNetworkProviderEnabled(this)) {
                                        locationHelper = new LocationTracker(this, new TrackerSettings()
                                                .setUseGPS(false)
                                                .setUseNetwork(true)
                                                .setTimeout(2000)
                                                .setUsePassive(true)) {
                                                @Override
                                                public void onLocationFound(@NonNull Location location) {
                                                        AppPrefs.saveLocationBean(
                                                                new LocationBean(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()))
                                                        );
                                                        locationHelper.stopListening();

                                                }

                                                @Override
                                                public void onTimeout() {

                                                }
                                        };
                                } else if (LocationUtils.isPassiveProviderEnabled(this)) {
                                        locationHelper = new LocationTracker(this, new TrackerSettings()
                                                .setUseGPS(false)
                                                .setUseNetwork(false)
                                                .setTimeout(2000)
                                                .setUsePassive(true)) {
                                                @Override
                                                public void onLocationFound(@NonNull Location location) {
                                                        AppPrefs.saveLocationBean(
                                                                new LocationBean(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()))
                                                        );
                                                        locationHelper.stopListening();

                                                }

                                                @Override
                                                public void onTimeout() {

                                                }
                                        };
                                }
                                // Either location permission on its own is enough to start
                                // listening here.
                                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||  ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                        locationHelper.startListening();
                                }

                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                // Runs whatever the grant result was, because startLocationUpdates re-checks the
                // permissions itself.
                if(requestCode==101){
                        startLocationUpdates();
                }
        }
        /**
         * Applies the server's preference flags. "lockingSetting" decides the gesture lock:
         * checked with no local pattern opens LockPatternActivity, checked with a pattern is left
         * to the confirmation after the loop, and unchecked with a pattern clears it. The other two
         * keys are copied into PreferenceStore.
         */
        @Override
        public void loadPreferSetting(List<PreferSettingResponseEntity.Param> param) {

                // Keys other than the three handled are ignored. A key that appears twice is
                // applied in list order, so for the stored booleans the last entry wins.
                for (PreferSettingResponseEntity.Param info : param) {
                        if ("lockingSetting".equals(info.getPreferenceKey())) {
                                if (StringUtils2.isEmpty(AppPrefs.getLockPatternPwd()) && info.isCheck()) {
                                        //手势密码界面
                                        ActivityUtils2.startActivityByClass(this, LockPatternActivity.class);
                                } else if (!StringUtils2.isEmpty(AppPrefs.getLockPatternPwd()) && !info.isCheck()) {
                                        //清除本地手势密码
                                        AppPrefs.saveLockPatternPwd("");
                                }
                        } else if ("appointPopup".equals(info.getPreferenceKey())) {
                                PreferenceStore.getInstance().putBoolean("appointPopup",info.isCheck());

                        } else if ("registerAlert".equals(info.getPreferenceKey())) {
                                PreferenceStore.getInstance().putBoolean("registerAlert", info.isCheck());

                        }
                }



                // After the loop, a stored pattern opens the confirmation screen. If the loop
                // opened LockPatternActivity or cleared the pattern, the stored value is empty at
                // this point, so confirmation is skipped in both cases.
                try {
                        if(!TextUtils.isEmpty(AppPrefs.getLockPatternPwd())){
                                //启动验证手势密码界面
                                ActivityUtils2.startActivityByClass(this,SampleConfirmPatternActivity.class);
                        }
                }catch (Exception e) {
                        e.printStackTrace();
                }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);

                // Request code 378 goes to ResultHandler. Every other result is forwarded to
                // UMShareAPI so its share callbacks receive it.
                if (requestCode == 378) {
                        ResultHandler.handleResult(this);
                } else {
                        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
                }
        }


        @OnClick({
                R.id.main_tab_guide,
                R.id.main_tab_home,
                R.id.main_tab_ehc,
                R.id.main_tab_mine,
                R.id.main_tab_swift,
        }) public void onClick(View v) {

                // Each tab click logs an analytics event, records the tab, sets ehcTab's checked
                // state explicitly and jumps to the matching page without animation.
                switch (v.getId()) {
                        case R.id.main_tab_home:
                                MobclickAgent.onEvent(MainActivity.this, "home_tab");
                                ehcSelected = false;
                                selectedTabId = R.id.main_tab_home;
                                ehcTab.setChecked(false);
                                viewPager.setCurrentItem(0, false);
                                break;
                        case R.id.main_tab_guide:
                                MobclickAgent.onEvent(MainActivity.this, "guide_tab");
                                ehcSelected = false;
                                selectedTabId = R.id.main_tab_guide;
                                ehcTab.setChecked(false);
                                viewPager.setCurrentItem(1, false);
                                break;
                        case R.id.main_tab_ehc:
                                MobclickAgent.onEvent(MainActivity.this, "eletronicHealthCard_tab");
                                ehcSelected = true;
                                selectedTabId = R.id.main_tab_ehc;
                                ehcTab.setChecked(true);
                                viewPager.setCurrentItem(2, false);
                                break;
                        case R.id.main_tab_mine:
                                MobclickAgent.onEvent(MainActivity.this, "mine_tab");
                                selectedTabId = R.id.main_tab_mine;
                                ehcTab.setChecked(false);
                                ehcSelected = false;
                                viewPager.setCurrentItem(3, false);
                                break;
                        default:
                                break;
                }
        }

        @Override
        protected void onNewIntent(Intent intent) {
                super.onNewIntent(intent);
                try {
                        // The "param" extra is a page index written as a decimal string. For
                        // example, "2" shows the EHC page, while "7" or "-1" is ignored by the
                        // bounds check. A missing or non-numeric value throws
                        // NumberFormatException, which is caught.
                        int idx = Integer.valueOf(intent.getStringExtra("param"));
                        if (idx >= 0 && idx < fragments.length) {
                                viewPager.setCurrentItem(idx, false);
                        }
                } catch (NumberFormatException e) {
                        e.printStackTrace();
                }
        }

        @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
                super.onRestoreInstanceState(savedInstanceState);
        }

        @Override protected void onSaveInstanceState(Bundle outState) {
                super.onSaveInstanceState(outState);
        }

        @Override
        protected void onPause() {
                super.onPause();
                MobclickAgent.onPause(this);
        }

        @Override
        protected void onResume() {
                super.onResume();
                MobclickAgent.onResume(this);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
                switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                                // A first press, or one more than 2000 ms after the last toast,
                                // only records the time and shows the press-again toast. A press
                                // inside that window falls through to the default key handling.
                                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                                        lastBackPressTime = System.currentTimeMillis();
                                        ToastUtils2.show(this, "双击退出");
                                        return true;
                                } else {
                                        return super.onKeyDown(keyCode,event);
                                }
                        default:
                                return super.onKeyDown(keyCode, event);
                }
        }

        @Override
        public void onBackPressed() {
                // Uses the same 2000 ms window and timestamp as onKeyDown. A second press inside
                // the window calls ActivityNavigator's finishAll instead of finishing only this
                // activity.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                        lastBackPressTime = System.currentTimeMillis();
                        ToastUtils2.show(this, "双击退出");
                } else {
                        ActivityNavigator.getInstance().finishAll();
                }
        }



        /**
         * Set by the latest update check that found a newer version; null until then.
         */
        DownloadBuilder downloadBuilder;
        //自定义dialog
        private Dialog buildUpdateDialog(boolean isForce, Context context, UIData uiData) {
                // Fills a themed layout dialog from the UIData built by buildUIData; the message
                // passes through StringUtils2.formatContent before it is displayed.
                ThemedLayoutDialog dialog = new ThemedLayoutDialog(context, R.style.BaseDialog, R.layout.dialog_custom_update_dialog);
                TextView title = dialog.findViewById(R.id.tv_title);
                title.setText(uiData.getTitle());
                TextView msg = dialog.findViewById(R.id.tv_msg);
                msg.setText(StringUtils2.formatContent(uiData.getContent()));
                Button cancelBtn = dialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
                // A forced update makes the dialog impossible to dismiss by back or outside touch
                // and hides the cancel button.
                if (isForce) {
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        cancelBtn.setText(R.string.quit_app);
                        cancelBtn.setVisibility(View.GONE);
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        finish();
                                }
                        });
                } else {
                        // An optional update can be dismissed by back, by an outside touch or by
                        // the visible not-update button.
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                        cancelBtn.setText(R.string.not_update);
                        cancelBtn.setVisibility(View.VISIBLE);
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        dialog.dismiss();
                                }
                        });
                }
                return dialog;
        }

        public void uploadDeviceInfo() {
                try {
                        // Registers this device with the server using its id, the fixed type
                        // ANDROID and the push registration id. The reply is ignored, and errors,
                        // including any thrown while building the request, are only logged.
                        String deviceToken= PushAgent.getInstance(this).getRegistrationId();
                        Map params = new HashMap<>();
                        params.put("deviceId", com.taltalio.healthlinyi.utils.AppUtils2.getDeviceId(this));
                        params.put("deviceType", "ANDROID");
                        params.put("deviceToken", deviceToken);
                        ApiClient.request("portal.app.saveDeviceInfo", params, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
                                @Override
                                public void onError(Call call, Exception e, int pos) {
                                        e.printStackTrace();
                                }

                                @Override
                                public void onResponse(XBaseResponse result, int pos) {
                                }
                        });
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }


        public void checkLatestVersion() {
                Map params = new HashMap<>();
                params.put("platform", "android");
                ApiClient.request("portal.app.latestPackage", params, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
                        @Override
                        public void onError(Call call, Exception e, int pos) {
                        }

                        @Override
                        public void onResponse(XBaseResponse result, int pos) {
                                // Responses that arrive after the activity has started finishing
                                // are dropped, since the update dialog needs a live activity.
                                if (isFinishing()) {
                                        return;
                                }
                                // Only a response whose respCode equals the string "000000" and
                                // that carries either a param or encrypted data is parsed;
                                // anything else ends the check silently.
                                if (result == null || !"000000".equals(result.respCode)) {
                                        return;
                                }

                                if (result.getParam() == null && StringUtils2.isEmpty(result.getEncryptData())) {
                                        return;
                                }

                                Version version = ResponseParser.parse(result, Version.class);
                                if (version != null) {
                                        int code = com.blankj.utilcode.util.AppUtils.getAppVersionCode();
                                        // A versionCode that fails to parse leaves 0, so no update
                                        // is offered for any positive installed code. For example,
                                        // installed 12 with server "13" offers the update, while
                                        // "13a" does not.
                                        int newVersionCode = 0;
                                        try {
                                                newVersionCode = Integer.parseInt(version.getVersionCode());
                                        } catch (Exception e) {
                                                e.printStackTrace();
                                        }
                                        if (code < newVersionCode) {
                                                // The download task uses the server URL resolved
                                                // through ApiEndpoints. It always re-downloads and
                                                // shows progress and failure dialogs, but no
                                                // notification.
                                                downloadBuilder = AllenVersionChecker.getInstance().downloadOnly(buildUIData(version.getVersionName(), ApiEndpoints.resolveAppUrl(version.getUrl()), version.getUpdateMsg()));
                                                downloadBuilder.setForceRedownload(true);
                                                downloadBuilder.setShowNotification(false);
                                                downloadBuilder.setShowDownloadingDialog(true);
                                                downloadBuilder.setShowDownloadFailDialog(true);
                                                // A required value of "y", in either case, makes the
                                                // update forced: the force listener finishes this
                                                // activity, and the same flag makes the custom
                                                // dialog non-cancelable.
                                                if("y".equalsIgnoreCase(version.getRequired())){
                                                        downloadBuilder.setForceUpdateListener(new ForceUpdateListener() {
                                                                @Override
                                                                public void onShouldForceUpdate() {
                                                                        finish();
                                                                }
                                                        });
                                                }
                                                downloadBuilder.setCustomVersionDialogListener(createDialogListener("y".equalsIgnoreCase(version.getRequired())));
                                                downloadBuilder.executeMission(MainActivity.this);
                                        }
                                }
                        }
                });
        }

        /**
         * Packs the dialog title, download URL and message. For example, "2.1.0" becomes "v2.1.0",
         * while "V2.1", "v3" and an empty or null name are used as given.
         */
        private UIData buildUIData(String versionName, String downloadUrl, String updateMsg) {
                String title=versionName;
                // prefix the version with "v" unless it already has one
                if (!StringUtils2.isEmpty(versionName) && !versionName.startsWith("v") && !versionName.startsWith("V")) {
                        title="v" + versionName;
                }
                UIData uiData = UIData.create();
                uiData.setTitle(title);
                uiData.setDownloadUrl(downloadUrl);
                uiData.setContent(updateMsg);
                return uiData;
        }
        /**
         * Returns a listener that captures the forced flag, so the dialog the version checker asks
         * for later is built with the setting chosen when the check ran.
         */
        private CustomVersionDialogListener createDialogListener(final boolean isForce){
                return (context, versionBundle) -> buildUpdateDialog(isForce,context, versionBundle);
        }


}
