package com.taltalio.smartguidance.util;

import android.annotation.SuppressLint;
import android.provider.Settings;

import com.ylz.ehui.utils.AppContextHolder;

/**
 * Device facts sent with requests (LoginActivity's deviceId).
 */
public class DeviceUtils {

    /** The device's Android id (Settings.Secure.ANDROID_ID), or "" when the system has none. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String id = Settings.Secure.getString(AppContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
