package com.taltalio.paysdk.core;

import android.util.Log;

/**
 * The pay module's log: written only while PayManager's debug switch is on.
 */
public class PayLog {
    private static final String TAG = "paysdk";

    public static void log(String message) {
        if (PayManager.getInstance().getDebug()) {
            Log.d(TAG, String.valueOf(message));
        }
    }
}
