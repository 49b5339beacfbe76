package com.taltalio.healthlinyi.utils.file;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The Uri an ACTION_VIEW intent should carry for a path: web addresses as they are, local files
 * (a downloaded APK) through the app's FileProvider with read permission granted to the receiver.
 */
public class FileUriUtil {

    public static Uri getInstallUri(Context context, String path, Intent intent) {
        if (path == null) {
            return null;
        }
        if (path.contains("://") || path.startsWith("intent:")) {
            return Uri.parse(path);
        }
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
