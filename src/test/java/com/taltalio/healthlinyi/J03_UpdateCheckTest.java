package com.taltalio.healthlinyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * J03: at start MainActivity asks portal.app.latestPackage; a newer versionCode than the installed
 * one brings up the update dialog (optional here: "以后再说" closes it), the same version none.
 */
public class J03_UpdateCheckTest extends StartTestBase {

    private static void installedVersion(int versionCode) {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.versionCode = versionCode;
    }

    @Test
    public void anOlderInstalledVersionIsOfferedTheUpdate() {
        installedVersion(300);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("update dialog", () -> !ScreenRecorder.openDialogs().isEmpty());
        Dialog dialog = ScreenRecorder.openDialogs().get(0);
        View root = dialog.getWindow().getDecorView();
        assertEquals("v2.3.6.120", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) root.findViewById(R.id.tv_msg)).getText().toString().contains("优化预约挂号流程"));
        Button later = root.findViewById(R.id.versionchecklib_version_dialog_cancel);
        assertEquals(View.VISIBLE, later.getVisibility());
        assertEquals(main.getString(R.string.not_update), later.getText().toString());
        later.performClick();
        ScreenRecorder.idle();
        assertTrue(ScreenRecorder.openDialogs().isEmpty());
        assertTrue("an optional update keeps the app open", !main.isFinishing());
    }

    @Test
    public void theInstalledVersionGetsNoDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScreenRecorder.idleFor(1500);
        assertTrue(ScreenRecorder.openDialogs().isEmpty());
        assertTrue(!main.isFinishing());
    }
}
