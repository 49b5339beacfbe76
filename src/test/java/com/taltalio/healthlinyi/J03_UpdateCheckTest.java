/*
 * Sets the installed versionCode through Robolectric's package manager shadow, then builds
 * MainActivity, whose start triggers the version check against the backend stub, and waits for the
 * dialogs it opens through ScreenRecorder. The download test follows the update button to the
 * installer intent and compares the file it names with the bytes fetched from the stub directly
 * with OkHttp.
 */
package com.taltalio.healthlinyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import backend.BackendStub;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * J03: at start MainActivity asks portal.app.latestPackage; a newer versionCode than the installed
 * one brings up the update dialog (optional here: "以后再说" closes it), the same version none. Its
 * update button downloads the package from the backend, with a progress dialog, into the app's
 * files and hands the file to the system installer.
 */
public class J03_UpdateCheckTest extends StartTestBase {

    /**
     * Edits the PackageInfo Robolectric keeps for the app's own package, so code reading
     * versionCode from the package manager sees this value; it must run before the activity is
     * built.
     */
    private static void installedVersion(int versionCode) {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.versionCode = versionCode;
    }

    @Test
    public void anOlderInstalledVersionIsOfferedTheUpdate() {
        // 300 is older than the version the stub serves, so the check offers an update.
        installedVersion(300);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The check's reply arrives on another thread, hence waiting on the main looper rather
        // than a single idle.
        waitFor("update dialog", () -> !ScreenRecorder.openDialogs().isEmpty());
        Dialog dialog = ScreenRecorder.openDialogs().get(0);
        View root = dialog.getWindow().getDecorView();
        assertEquals("v2.3.6.120", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) root.findViewById(R.id.tv_msg)).getText().toString().contains("优化预约挂号流程"));
        // A visible cancel button marks the update as optional; its label must be the not_update
        // string.
        Button later = root.findViewById(R.id.versionchecklib_version_dialog_cancel);
        assertEquals(View.VISIBLE, later.getVisibility());
        assertEquals(main.getString(R.string.not_update), later.getText().toString());
        later.performClick();
        ScreenRecorder.idle();
        assertTrue(ScreenRecorder.openDialogs().isEmpty());
        assertTrue("an optional update keeps the app open", !main.isFinishing());
    }

    @Test
    public void theUpdateButtonHandsTheDownloadedPackageToTheInstaller() throws Exception {
        installedVersion(300);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("update dialog", () -> !ScreenRecorder.openDialogs().isEmpty());
        Dialog dialog = ScreenRecorder.openDialogs().get(0);
        dialog.getWindow().getDecorView().findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        assertTrue("the update dialog closes", !dialog.isShowing());
        // A ProgressDialog must be open right after the click, while the download is still
        // running.
        assertTrue("the download shows its progress",
                ScreenRecorder.openDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));

        // Up to 30 s for the download to finish on its thread; awaitStarted passes over
        // runtime-permission requests, so the first intent it returns is the installer.
        Intent installer = ScreenRecorder.awaitStarted(main, 30_000);
        assertNotNull("no installer was started", installer);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer's data URI path is the downloaded file, named after the version and
        // written straight into getFilesDir.
        File apk = new File(installer.getData().getPath());
        assertEquals("healthlinyi-2.3.6.120.apk", apk.getName());
        assertEquals(main.getFilesDir(), apk.getParentFile());

        byte[] served;
        // Fetches the same package URL again with a separate client; try-with-resources closes the
        // response body.
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(BackendStub.current().baseUrl() + "/ehc-portal-app/download/healthlinyi-2.3.6.120.apk").build()).execute()) {
            assertEquals(200, response.code());
            served = response.body().bytes();
        }
        assertTrue(served.length > 0);
        // Byte-for-byte equality shows the app wrote the whole served body unchanged.
        assertTrue("the file holds the served bytes", Arrays.equals(served, Files.readAllBytes(apk.toPath())));
        assertTrue("the progress dialog is gone", ScreenRecorder.openDialogs().isEmpty());
        assertTrue(!main.isFinishing());
    }

    @Test
    public void theInstalledVersionGetsNoDialog() {
        // Without installedVersion the package keeps its default versionCode; 1.5 s of idling
        // gives the check's reply time to arrive before asserting that no dialog opened.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScreenRecorder.idleFor(1500);
        assertTrue(ScreenRecorder.openDialogs().isEmpty());
        assertTrue(!main.isFinishing());
    }
}
