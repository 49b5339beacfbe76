/*
 * Both queries use the Context from AppContextHolder; the install check answers false when that
 * Context is null or the name is empty.
 */
package com.ylz.ehui.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Device queries: whether another app is installed, and the screen width in pixels.
 */
public class AppInstallChecker {

    public static boolean isAppInstalled(String packageName) {
        Context context = AppContextHolder.getContext();
        if (context == null || packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            // Flag 0 asks for no extra details; an unknown package throws NameNotFoundException,
            // which the catch turns into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getScreenWidth() {
        return AppContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
