/*
 * Opens a URL from an activity in one of two ways: an external ACTION_VIEW handler, with the data
 * URI built by FileUriUtil, or ShareWebViewActivity, which gets it under the url parameter.
 */
package com.taltalio.healthlinyi.menu.route;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;

import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.file.FileUriUtil;

public class UrlOpener {
    public static void openUrlInBrowser(Activity activity, String url) {
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.setData(FileUriUtil.getInstallUri(activity, url, it));
        // With no matching handler, startActivity throws ActivityNotFoundException to the caller.
        activity.startActivity(it);
    }

    public static void openWebView(Activity activity, String url) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("url", url);
        ActivityUtils2.startActivityWithParams(activity, ShareWebViewActivity.class, contentValues);
    }
}
