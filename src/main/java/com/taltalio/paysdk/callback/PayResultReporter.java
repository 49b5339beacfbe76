package com.taltalio.paysdk.callback;

import android.os.Handler;
import android.os.Looper;

import com.taltalio.paysdk.core.PayLog;

/**
 * Hands the outcome of the payment in progress to the callback the last launch registered. The
 * callback runs on the main thread, whatever thread reports.
 */
public class PayResultReporter {

    /** The callback of the payment in progress; each launch of PayManager replaces it. */
    public static PayCallback callback;

    public static void setCallback(PayCallback payCallback) {
        callback = payCallback;
    }

    /** The payment was made. */
    public static void reportSuccess(String channel) {
        deliver(9000, "支付成功", channel);
    }

    /** The payment did not happen (cancelled, refused, bad input): code and message for the user. */
    public static void reportFailure(int code, String message, String channel) {
        deliver(code, message, channel);
    }

    /** The order itself is wrong (already paid, unknown, abnormal): code and message for the user. */
    public static void reportOrderError(int code, String message, String source) {
        deliver(code, message, source);
    }

    private static void deliver(final int code, final String message, String source) {
        PayLog.log("支付结果 " + code + " " + message + " (" + source + ")");
        final PayCallback target = callback;
        if (target == null) {
            return;
        }
        Runnable call = new Runnable() {
            @Override
            public void run() {
                target.payResp(new PayResponse(code, message));
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            new Handler(Looper.getMainLooper()).post(call);
        }
    }
}
