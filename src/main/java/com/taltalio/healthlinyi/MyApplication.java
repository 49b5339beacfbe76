package com.taltalio.healthlinyi;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.taltalio.healthlinyi.receiver.NetStateChangeReceiver;
import com.taltalio.healthlinyi.utils.AppManager;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.utils.OfflineDataManager;
import com.taltalio.healthlinyi.utils.image.ImageLoaderHelper;
import com.ylz.ehui.http.manager.BaseUrlManager;
import com.ylz.ehui.utils.AppContextHolder;

/**
 * The application: sets up what the screens rely on before the first one starts (preferences, the
 * app-wide context holders, the image loader, routes) and, once the user has agreed to the privacy
 * policy on an earlier start, the Umeng SDKs. On the first start they are started by
 * LaunchActivity's consent button instead.
 */
public class MyApplication extends Application {

    /** This application, for code that has no Context of its own. */
    public static MyApplication instance;
    /** The application context. */
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        AppPrefs.init(this);
        AppContextHolder.init(this);
        AppManager.setApplication(this);
        Utils.init(this);
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(ImageLoaderHelper.defaultOptions())
                .build());
        // the appointment module reads its base URL once, when its constants load
        BaseUrlManager.getInstance().putBaseUrl("appointment", ApiEndpoints.baseHost);
        ARouter.init(this);
        registerReceiver(new NetStateChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        if (AppPrefs.getPrivacyAgreement()) {
            OfflineDataManager.initUmeng(this);
            OfflineDataManager.initAll();
        }
    }
}
