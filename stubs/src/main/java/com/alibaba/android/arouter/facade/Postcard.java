// Stand-in for ARouter's Postcard (com.alibaba:arouter-api), because the served arouter-api finds
// its routes by scanning the app's dex files, which cannot run under Robolectric.
package com.alibaba.android.arouter.facade;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * A navigation to one route path, with the extras the target activity gets.
 */
public class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    /** Opens the activity of this path; returns null (an activity is no object to hand back). */
    public Object navigation() {
        return ARouter.getInstance().navigation(null, this);
    }
}
