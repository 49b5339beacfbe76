// Stand-in for the Umeng share SDK (com.umeng.socialize), an outside service that no registry
// serves: it answers as a device with none of the platforms' apps and no platform account, so an
// authorisation fails and nothing is ever authorised.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Third-party authorisation (OAuth through the platform's app) and the activity-result hook the
 * platforms' apps answer through.
 */
public class UMShareAPI {
    public static final int ACTION_AUTHORIZE = 0;
    public static final int ACTION_DELETE = 1;

    private static UMShareAPI instance;
    private final Set<SHARE_MEDIA> authorized = EnumSet.noneOf(SHARE_MEDIA.class);

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return authorized.contains(platform);
    }

    /** Authorises through the platform's app, which this device does not have. */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, ACTION_AUTHORIZE, new Throwable(ShareAction.NO_APP_ERROR));
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        authorized.remove(platform);
        listener.onComplete(platform, ACTION_DELETE, Collections.<String, String>emptyMap());
    }

    /** Results of the platforms' apps come back here; none is ever started on this device. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Keeps a pending request across recreation; there is never one pending here. */
    public void onSaveInstanceState(Bundle outState) {
    }

    /** Drops what is held for the finishing activity; nothing is held here. */
    public void release() {
    }
}
