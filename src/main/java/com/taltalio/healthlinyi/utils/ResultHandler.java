package com.taltalio.healthlinyi.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.taltalio.healthlinyi.utils.file.FileUriUtil;

import java.io.File;

/**
 * Request 378 of MainActivity: the system screen that lets this app install packages. On return,
 * when installing is now allowed, the newest APK downloaded into the app's apk folder is handed to
 * the installer.
 */
public class ResultHandler {

    public static void handleResult(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !activity.getPackageManager().canRequestPackageInstalls()) {
            return;
        }
        if (activity.getExternalFilesDir(null) == null) {
            return;
        }
        File[] files = StoragePaths.getApkDir(activity).listFiles();
        File newest = null;
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(".apk") && (newest == null || f.lastModified() > newest.lastModified())) {
                    newest = f;
                }
            }
        }
        if (newest == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUriUtil.getInstallUri(activity, newest.getPath(), intent),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
