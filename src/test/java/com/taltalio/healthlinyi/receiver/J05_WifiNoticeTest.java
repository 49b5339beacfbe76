/*
 * networkChanged fakes a connectivity change. It marks a connected network of the given type as
 * active on the shadow ConnectivityManager, broadcasts CONNECTIVITY_ACTION, then idles so the
 * receiver has run before the toast is read. The test reports Wi-Fi, then mobile, then Wi-Fi,
 * because the first report is swallowed and only a later Wi-Fi report may show a toast.
 */
package com.taltalio.healthlinyi.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.taltalio.healthlinyi.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * J05: the app listens for connectivity changes from its start; the first report (the current
 * state) passes silently, a later switch to Wi-Fi shows the Wi-Fi notice, mobile data does not.
 */
public class J05_WifiNoticeTest extends AppTestBase {

    private static void networkChanged(int type) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        // The broadcast carries no extras, so the receiver can learn the type only from the active
        // network set here, which must happen before sending.
        shadowOf(cm).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    @Test
    public void switchToWifiShowsTheNotice() {
        networkChanged(ConnectivityManager.TYPE_WIFI);
        assertNull("the first report is the current state", ShadowToast.getTextOfLatestToast());
        networkChanged(ConnectivityManager.TYPE_MOBILE);
        assertNull(ShadowToast.getTextOfLatestToast());
        // This Wi-Fi report follows a mobile one, so it is a real switch and not the silent first
        // report.
        networkChanged(ConnectivityManager.TYPE_WIFI);
        assertEquals("当前为 Wi-Fi 网络，请确保网络环境安全", ShadowToast.getTextOfLatestToast());
    }
}
