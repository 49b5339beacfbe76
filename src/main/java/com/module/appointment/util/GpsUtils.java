/*
 * Asks the system LocationManager, reached through the application object from Utils.getApp(),
 * whether GPS alone or either GPS or network location is switched on, and opens the system
 * location settings screen so the user can turn it on.
 */
package com.module.appointment.util;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;

/**
 * @Description 定位工具类
 */
public class GpsUtils {
    // GPS定位超时时间（毫秒）
    private static final int TIMEOUT = 2 * 60 * 1000;


    public static boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
        // Either provider being enabled is enough, so network location alone returns true.
        return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void openLocationSettings() {
        Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an activity.
        Utils.getApp().startActivity(locationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
