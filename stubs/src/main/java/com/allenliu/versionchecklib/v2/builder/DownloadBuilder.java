// Stand-in for versionchecklib (com.allenliu.versionchecklib.v2), which no registry serves: it
// shows the update dialog, and a download fails, since no file server is reachable from here; a
// package is never installed.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

/**
 * One update: the version dialog, then the download of uiData's package, with a dialog on
 * failure that offers a retry; giving up a required update calls the force-update listener.
 */
public class DownloadBuilder {
    private final UIData uiData;
    private boolean forceRedownload;
    private boolean showNotification = true;
    private boolean showDownloadingDialog = true;
    private boolean showDownloadFailDialog = true;
    private ForceUpdateListener forceUpdateListener;
    private CustomVersionDialogListener customVersionDialogListener;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadBuilder setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        this.showDownloadingDialog = showDownloadingDialog;
        return this;
    }

    public DownloadBuilder setShowDownloadFailDialog(boolean showDownloadFailDialog) {
        this.showDownloadFailDialog = showDownloadFailDialog;
        return this;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.customVersionDialogListener = listener;
        return this;
    }

    /** Shows the version dialog; its commit button starts the download. */
    public void executeMission(final Context context) {
        if (customVersionDialogListener == null) {
            new AlertDialog.Builder(context)
                    .setTitle(uiData.getTitle())
                    .setMessage(uiData.getContent())
                    .setPositiveButton(android.R.string.ok, (d, w) -> download(context))
                    .setNegativeButton(android.R.string.cancel, (d, w) -> giveUp())
                    .show();
            return;
        }
        final Dialog dialog = customVersionDialogListener.getCustomVersionDialog(context, uiData);
        int commitId = context.getResources().getIdentifier("versionchecklib_version_dialog_commit", "id", context.getPackageName());
        View commit = commitId == 0 ? null : dialog.findViewById(commitId);
        if (commit != null) {
            commit.setOnClickListener(v -> {
                dialog.dismiss();
                download(context);
            });
        }
        dialog.show();
    }

    /** No file server can be reached from here, so the download fails. */
    private void download(final Context context) {
        Log.w("AllenVersionChecker", "download failed: " + uiData.getDownloadUrl() + " is not reachable");
        if (!showDownloadFailDialog) {
            giveUp();
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("下载失败")
                .setCancelable(false)
                .setPositiveButton("重试", (d, w) -> download(context))
                .setNegativeButton("取消", (d, w) -> giveUp())
                .show();
    }

    private void giveUp() {
        if (forceUpdateListener != null) {
            forceUpdateListener.onShouldForceUpdate();
        }
    }
}
