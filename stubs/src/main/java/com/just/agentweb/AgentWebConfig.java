// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: a plain stand-in with only
// the members the app calls; it wraps an android.webkit.WebView.
package com.just.agentweb;

import android.content.Context;

import java.io.File;

/**
 * Global web settings.
 */
public class AgentWebConfig {

    /**
     * Deletes the WebView's disk cache of this app.
     */
    public static void clearDiskCache(Context context) {
        File cacheDir = context.getCacheDir();
        delete(new File(cacheDir, "org.chromium.android_webview"));
        delete(new File(cacheDir, "WebView"));
        delete(new File(cacheDir, "webviewCache"));
    }

    private static void delete(File file) {
        if (!file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
