/*
 * Keeps at most one progress dialog alive and routes every show and dismiss through runOnMain. A
 * show for a different activity first drops the old dialog, then builds a non-cancelable one owned
 * by the new activity. A repeat show for the same activity only swaps the message. Dismiss always
 * forgets the dialog, so the next show builds a fresh one.
 */
package com.taltalio.paysdk.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * The pay module's loading dialog: one at a time per helper; show and dismiss may be called from
 * any thread (they run on the main thread).
 */
public class LoadingHelper {
    private ProgressDialog dialog;
    private final Handler main = new Handler(Looper.getMainLooper());

    public LoadingHelper() {
    }

    public void show(Activity activity) {
        showWithMessage(activity, "加载中...");
    }

    public void showWithMessage(final Activity activity, final String message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // A finishing activity can't host a new window, so the request is dropped and no
                // dialog is made.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (dialog != null && dialog.getOwnerActivity() != activity) {
                    dismissNow();
                }
                if (dialog == null) {
                    dialog = new ProgressDialog(activity);
                    dialog.setOwnerActivity(activity);
                    dialog.setCancelable(false);
                }
                dialog.setMessage(message);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    public void dismiss() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                dismissNow();
            }
        });
    }

    private void dismissNow() {
        if (dialog != null) {
            Activity owner = dialog.getOwnerActivity();
            // For an owner already destroyed, the dismiss call is skipped, but the reference is
            // still cleared below.
            if (dialog.isShowing() && owner != null && !owner.isDestroyed()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    private void runOnMain(Runnable r) {
        // Runs inline on the main thread, so a show then dismiss from there take effect in that
        // order; otherwise the work is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }
}
