// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android), an outside service: the
// served SDK pays through the Alipay app or Alipay's servers, so it is replaced by one that answers as
// a device without the Alipay app and without an Alipay account: the user cannot pay, so the payment
// ends as cancelled ("6001"). It never reports a payment as made.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay payment of the order string the app's server signed; blocking, so it is called off the
 * main thread. The result map has resultStatus ("9000" paid, "6001" cancelled, ...), result and memo.
 */
public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
