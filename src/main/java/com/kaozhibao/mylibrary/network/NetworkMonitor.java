/*
 * Reports whether the device has a connected network. A lazily created shared instance reads the
 * active network from the system connectivity service on each call, so the answer is never cached.
 */
package com.kaozhibao.mylibrary.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ylz.ehui.utils.AppContextHolder;

/**
 * Tells whether the device has a connected network.
 */
public class NetworkMonitor {

    private static volatile NetworkMonitor instance;

    public static NetworkMonitor getInstance() {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor();
                }
            }
        }
        return instance;
    }

    public boolean isNetworkAvailable() {
        Context context = AppContextHolder.getContext();
        // Returns false instead of throwing when no app context is held or the connectivity
        // service is absent; having no active network also counts as offline.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
