package com.ylz.ehui.utils;

import android.content.Context;

/**
 * Holds the application Context for code that has no Context of its own. The Application calls
 * init once at start; getContext returns null before that.
 */
public class AppContextHolder {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
