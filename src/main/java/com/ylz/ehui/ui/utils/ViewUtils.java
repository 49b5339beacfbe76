package com.ylz.ehui.ui.utils;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.ylz.ehui.utils.AppContextHolder;

/**
 * View helpers that need no screen at hand.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Inflates the layout without a parent, with the application context in the application's
     * theme (so that AppCompat/Material widgets in it find their attributes).
     */
    public static View inflate(@LayoutRes int layoutId) {
        Context context = AppContextHolder.getContext();
        int theme = context.getApplicationInfo().theme;
        if (theme != 0) {
            context = new ContextThemeWrapper(context, theme);
        }
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
