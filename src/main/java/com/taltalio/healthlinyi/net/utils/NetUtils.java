package com.taltalio.healthlinyi.net.utils;

import android.content.Context;

import com.ylz.ehui.utils.AppContextHolder;

/**
 * What the app hands to its request callbacks.
 */
public class NetUtils {

    /** The application Context that every BaseResponseCallback is built with. */
    public static Context getContext() {
        return AppContextHolder.getContext();
    }
}
