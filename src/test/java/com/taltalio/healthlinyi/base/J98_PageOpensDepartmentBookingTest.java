/*
 * Reaches the page's JavaScript bridge from the test side. The browser registers an HFAndroidApp
 * object on its WebView, the test takes it back from the WebView's shadow and calls it directly,
 * and nextStarted reports the screen that call started.
 */
package com.taltalio.healthlinyi.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.js.HFAndroidApp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J98: a page calls HFAndroidApp.jump2Department(); the app opens the booking screen of the route
 * /appointment/DepartmentChoiceActivity.
 */
public class J98_PageOpensDepartmentBookingTest extends CoreUiTestBase {

    @Test
    public void jump2DepartmentOpensTheBookingRoute() {
        ShareWebViewActivity browser = launch(ShareWebViewActivity.getIntent(RuntimeEnvironment.getApplication(),
                "https://web.example/ehc-portal-web/guide", "导诊"));
        WebView web = webViewOf(browser);
        // The cast fails if the object registered under that name is not an HFAndroidApp.
        HFAndroidApp bridge = (HFAndroidApp) shadowOf(web).getJavascriptInterface("HFAndroidApp");
        assertNotNull("the page's HFAndroidApp object", bridge);
        bridge.jump2Department();
        Intent opened = nextStarted();
        assertNotNull("a screen opens", opened);
        // Only the package of the started screen is checked, not its exact class.
        assertTrue(className(opened), className(opened).startsWith("com.module.appointment.activity."));
    }
}
