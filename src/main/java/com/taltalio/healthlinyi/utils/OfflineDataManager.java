package com.taltalio.healthlinyi.utils;

import android.content.Context;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

/**
 * Starts the Umeng SDKs (analytics, push, share), which may only run once the user has agreed to
 * the privacy policy: LaunchActivity's consent button, the first login, and MyApplication on every
 * later start call it. Each step runs once per process.
 */
public class OfflineDataManager {

    private static Context appContext;
    private static boolean umengStarted;
    private static boolean allStarted;

    /** Analytics and push: counts the app start and registers the device for push messages. */
    public static synchronized void initUmeng(Context context) {
        if (umengStarted) {
            return;
        }
        umengStarted = true;
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        PushAgent pushAgent = PushAgent.getInstance(appContext);
        pushAgent.onAppStart();
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtils.logError("OfflineDataManager", "push device token " + deviceToken);
            }

            @Override
            public void onFailure(String code, String message) {
                LogUtils.logError("OfflineDataManager", "push registration failed: " + code + " " + message);
            }
        });
    }

    /** The SDKs that need initUmeng first: the share platforms. */
    public static synchronized void initAll() {
        if (allStarted || appContext == null) {
            return;
        }
        allStarted = true;
        UMShareAPI.get(appContext);
    }
}
