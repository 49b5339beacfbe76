/*
 * Opens the browser on a hospital page and, through pageOpens, hands its WebViewClient one openMap
 * link carrying an address and coordinates.
 */
package com.taltalio.healthlinyi.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.PopupWindow;

import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J97: a page asks for navigation to a place (sources:{functions:"openMap", ...}); the map
 * chooser comes up at the bottom of the browser.
 */
public class J97_OpenMapTest extends CoreUiTestBase {

    @Test
    public void openMapShowsTheMapChooser() {
        ShareWebViewActivity browser = launch(ShareWebViewActivity.getIntent(RuntimeEnvironment.getApplication(),
                "https://web.example/ehc-portal-web/hospital?id=1", "医院"));
        WebView web = webViewOf(browser);
        // The coordinates go as strings inside the JSON, as a page sends them.
        pageOpens(web, "sources:{\"functions\":\"openMap\",\"address\":\"临沂市人民医院\","
                + "\"latitude\":\"35.0518\",\"longitude\":\"118.3564\"}");
        // The chooser is taken as the most recent PopupWindow the application showed, and it is
        // checked only for being on screen, not for its contents.
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the map chooser", chooser);
        assertTrue(chooser.isShowing());
    }
}
