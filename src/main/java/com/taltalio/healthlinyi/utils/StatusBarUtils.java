package com.taltalio.healthlinyi.utils;

import android.content.Context;

/**
 * Status bar measurements.
 */
public class StatusBarUtils {

    /** Height in px of the system status bar, 0 when the system doesn't say. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
