/*
 * Every variant ends in toast, which ignores a null Context or empty text and shows the toast on
 * the application Context, either at once or through a Handler on the main Looper. The error,
 * success and warning variants differ from show only by name: each gives a plain LENGTH_SHORT
 * toast.
 */
package com.ylz.ehui.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

/**
 * Android toasts for the whole app. The variants without a Context use the application Context
 * from AppContextHolder. A toast asked for off the main thread is posted to it. Empty messages
 * show nothing.
 */
public class ToastUtils2 {

    /**
     * Created when the class loads; anything posted to it runs on the main thread, whichever
     * thread called toast.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(CharSequence msg) {
        show(AppContextHolder.getContext(), msg);
    }

    public static void show(Context context, CharSequence msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence msg) {
        toast(AppContextHolder.getContext(), msg, Toast.LENGTH_LONG);
    }

    public static void showRes(int resId) {
        Context context = AppContextHolder.getContext();
        if (context != null) {
            // The text is looked up before toast runs, so an unknown resource id throws
            // Resources.NotFoundException here.
            toast(context, context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void showError(CharSequence msg) {
        showError(AppContextHolder.getContext(), msg);
    }

    public static void showError(Context context, CharSequence msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showSuccess(CharSequence msg) {
        showSuccess(AppContextHolder.getContext(), msg);
    }

    public static void showSuccess(Context context, CharSequence msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showWarning(CharSequence msg) {
        showWarning(AppContextHolder.getContext(), msg);
    }

    public static void showWarning(Context context, CharSequence msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Writes a debug line under the caller's class name; nothing is shown on screen.
     */
    public static void log(Context context, String msg) {
        // A null msg is logged as the text "null" instead of failing.
        Log.d(context == null ? "ToastUtils2" : context.getClass().getSimpleName(), String.valueOf(msg));
    }

    private static void toast(final Context context, final CharSequence msg, final int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Only the main Looper counts: any other thread, even one with its own Looper, takes the
        // posting branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The application Context keeps the toast from holding on to an Activity.
            Toast.makeText(context.getApplicationContext(), msg, duration).show();
        } else {
            // The Runnable captures the final parameters; the toast appears when the main thread
            // reaches the message, after toast has returned.
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context.getApplicationContext(), msg, duration).show();
                }
            });
        }
    }
}
