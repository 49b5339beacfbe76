// Stand-in for StatusBarUtil (com.jaeger.library), which no registry serves: a plain stand-in
// with only the members the app calls.
package com.jaeger.library;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status-bar helpers.
 */
public class StatusBarUtil {

    /**
     * Dark status-bar icons, for screens with a light title bar (Android 6.0 and later).
     */
    public static void setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
