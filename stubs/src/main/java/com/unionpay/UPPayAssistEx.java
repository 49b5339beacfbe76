// Stand-in for the UnionPay payment control (com.unionpay.UPPayAssistEx, UPPayPluginEx), an outside
// service: the real control hands the transaction to the UnionPay payment app. This one answers as a
// device without that app: startPay finds no plugin (PLUGIN_NOT_FOUND) and nothing is paid.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    /**
     * Starts the payment of transaction number tn; mode "00" production, "01" test. Returns
     * PLUGIN_NOT_FOUND: the UnionPay payment app is not on this device.
     */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
