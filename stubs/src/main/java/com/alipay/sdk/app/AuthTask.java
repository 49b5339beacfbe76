// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk:alipaysdk-android), an outside service:
// the served SDK talks to Alipay's servers (mobilegw.alipay.com), so it is replaced by one that
// answers as a device without the Alipay app and without an Alipay account: the user cannot
// authorise, so the authorisation ends as cancelled ("6001").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay authorisation with the auth string the app's server signed; blocking, so it is called
 * off the main thread. The result map has resultStatus ("9000" on success), result and memo.
 */
public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
