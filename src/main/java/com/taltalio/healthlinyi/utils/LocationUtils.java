/*
 * Queries the system LocationManager for provider state and opens the system location-settings
 * screen. Every method works through the application object from utilcode's Utils.getApp().
 */
package com.taltalio.healthlinyi.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;

public class LocationUtils {

    private static final int LOCATION_TIMEOUT = 2 * 60 * 1000;

    public static boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) Utils.getApp().getSystemService(Context
                .LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) Utils.getApp().getSystemService(Context
                .LOCATION_SERVICE);
        // This is true when either the network or the GPS provider is on, while isGpsEnabled
        // checks GPS alone.
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The flag is needed because startActivity is called on the application context, not an
        // Activity.
        Utils.getApp().startActivity(
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
