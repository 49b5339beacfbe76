// Stand-in for the Umeng push SDK (com.umeng.message), an outside service that no registry serves:
// it answers as a device without the push service, so no device token is ever issued.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

/**
 * Push registration. Without the push service registration fails with "no device token" and
 * getRegistrationId stays empty.
 */
public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private String registrationId = "";

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** Asks the push service for a device token; there is none on this device. */
    public void register(IUmengRegisterCallback callback) {
        registrationId = "";
        Log.w("PushAgent", "register failed: no device token");
        if (callback != null) {
            callback.onFailure("-1", "no device token");
        }
    }

    /** The device token from the last successful registration, "" when there is none. */
    public String getRegistrationId() {
        return registrationId;
    }

    /** Counts an app start for push statistics; kept in the log only. */
    public void onAppStart() {
        Log.d("PushAgent", "app start " + context.getPackageName());
    }
}
