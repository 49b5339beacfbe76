// Stand-in for the Umeng analytics SDK (com.umeng.analytics), an outside service that no registry
// serves: nothing is sent anywhere; events and page visits only go to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Records events and page/session start and end, as a device with no analytics account would:
 * locally, in the log.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String pageName) {
        Log.d(TAG, "page start " + pageName);
    }

    public static void onPageEnd(String pageName) {
        Log.d(TAG, "page end " + pageName);
    }
}
