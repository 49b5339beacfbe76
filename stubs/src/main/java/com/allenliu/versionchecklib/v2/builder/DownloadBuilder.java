// Stand-in for versionchecklib (com.allenliu.versionchecklib.v2), which no registry serves: it
// shows the update dialog, downloads uiData's package with OkHttp into the app's files (a progress
// dialog while it runs, a fail dialog with retry when it fails) and hands the file to the system
// installer with an ACTION_VIEW intent.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One update: the version dialog, then the download of uiData's package, with a dialog on
 * failure that offers a retry, and the installer for the file; giving up a required update (the
 * fail dialog's cancel, or backing out of the download) calls the force-update listener.
 */
public class DownloadBuilder {
    private static final String APK_TYPE = "application/vnd.android.package-archive";
    private static final OkHttpClient CLIENT = new OkHttpClient();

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

    /**
     * Fetches the package into the app's files (again each time when forceRedownload is set; else a
     * file already there is used) off the main thread, then installs it or shows the failure.
     */
    private void download(final Context context) {
        final File file = new File(context.getFilesDir(), fileName());
        if (!forceRedownload && file.exists()) {
            install(context, file);
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        final Call call = CLIENT.newCall(new Request.Builder().url(uiData.getDownloadUrl()).build());
        final ProgressDialog progress = showDownloadingDialog ? new ProgressDialog(context) : null;
        if (progress != null) {
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setMessage("正在下载");
            progress.setMax(100);
            progress.setCanceledOnTouchOutside(false);
            // backing out of the download gives the update up
            progress.setOnCancelListener(d -> {
                call.cancel();
                giveUp();
            });
            progress.show();
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                main.post(() -> failed(context, call, progress, e));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    save(body, file, progress, main);
                    main.post(() -> {
                        if (!call.isCanceled()) {
                            if (progress != null) {
                                progress.dismiss();
                            }
                            install(context, file);
                        }
                    });
                } catch (IOException e) {
                    file.delete();
                    main.post(() -> failed(context, call, progress, e));
                }
            }
        });
    }

    /** Writes the body to the file, posting the percentage done to the progress dialog. */
    private static void save(ResponseBody body, File file, final ProgressDialog progress, Handler main) throws IOException {
        long total = body.contentLength();
        long done = 0;
        int shown = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (progress != null && percent != shown) {
                    shown = percent;
                    main.post(() -> progress.setProgress(percent));
                }
            }
        }
    }

    /** The package's file name: the last segment of the download URL. */
    private String fileName() {
        String name = Uri.parse(uiData.getDownloadUrl()).getLastPathSegment();
        return name == null || name.isEmpty() ? "update.apk" : name;
    }

    /** Hands the file to the system installer. */
    private static void install(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), APK_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A failed download (not one the user backed out of): the fail dialog with retry, or giving up. */
    private void failed(final Context context, Call call, ProgressDialog progress, IOException e) {
        if (call.isCanceled()) {
            return;
        }
        if (progress != null) {
            progress.dismiss();
        }
        Log.w("AllenVersionChecker", "download failed: " + uiData.getDownloadUrl(), e);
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
