/*
 * Reacts to connectivity broadcasts by showing a safety toast when the active network is a
 * connected Wi-Fi link. The firstCheck flag belongs to each receiver instance and swallows the
 * first connected Wi-Fi broadcast, so the toast appears only from the second such broadcast on. A
 * missing or disconnected network produces no message. The dialog helper builds one CommonDialog
 * lazily and reuses it afterwards.
 */
package com.taltalio.healthlinyi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.blankj.utilcode.util.ActivityUtils;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.weight.dialog.CommonDialog;

public class NetStateChangeReceiver extends BroadcastReceiver {

    private boolean firstCheck = true;
    private CommonDialog wifiDialog;

    /**
     * 显示Wi-Fi提示弹窗
     */
    private void showWifiWarning() {
        if (wifiDialog == null) {
            // The dialog is built against whichever activity is on top at the first call, and
            // later calls reuse it even if another activity is on top by then.
            wifiDialog = new CommonDialog.CommonDialogBuilder(
                    ActivityUtils.getTopActivity())
                    .setCancelable2(true)
                    .setCanceledOnTouchOutside2(true)
                    .setConfirmText("知道了")
                    .setContentText("当前为 Wi-Fi 网络，请确保网络环境安全。")
                    .create();
        }
        // Returning here keeps a second show() from stacking on a dialog that is already visible.
        if (wifiDialog.isShowing()) {
            return;
        }
        wifiDialog.show();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, and this check turns
            // that case into a silent no-op.
            if (networkInfo != null) {
                if (networkInfo.isConnected()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        // 首次收到 Wi-Fi 连接广播时不提示
                        if (firstCheck) {
                            firstCheck = false;
                        } else {
                            ToastUtils2.show("当前为 Wi-Fi 网络，请确保网络环境安全");
                        }
                    }
                } else {
                    networkInfo.getType();
                }
            }
        }
    }
}
