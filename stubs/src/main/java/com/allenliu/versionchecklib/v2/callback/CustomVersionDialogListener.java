// Stand-in for versionchecklib (com.allenliu.versionchecklib.v2), which no registry serves.
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

/**
 * Builds the app's own update dialog; its button with id versionchecklib_version_dialog_commit
 * starts the download.
 */
public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
