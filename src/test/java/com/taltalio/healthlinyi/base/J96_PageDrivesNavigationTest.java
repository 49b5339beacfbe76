package com.taltalio.healthlinyi.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.taltalio.healthlinyi.base.activity.NothingActivity;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J96: a page drives native navigation with sources:{json} links: "run" opens the named screen
 * with the page's parameters as extras (for a page of the app's own server), "jumpWebView" opens the given address in a new browser,
 * "GobackAndRefresh" with no page to go back to closes the browser.
 */
public class J96_PageDrivesNavigationTest extends CoreUiTestBase {

    @Test
    public void sourcesLinksOpenScreensAndPages() {
        ShareWebViewActivity browser = launch(ShareWebViewActivity.getIntent(RuntimeEnvironment.getApplication(),
                ApiEndpoints.resolveWebUrl("/settle"), "结算"));
        WebView web = webViewOf(browser);

        pageOpens(web, "sources:{\"functions\":\"run\",\"androidClass\":\""
                + NothingActivity.class.getName() + "\",\"androidParam\":\"{\\\"title\\\":\\\"门诊结算\\\"}\"}");
        Intent run = nextStarted();
        assertEquals(NothingActivity.class.getName(), className(run));
        assertEquals("门诊结算", run.getStringExtra("title"));

        pageOpens(web, "sources:{\"functions\":\"jumpWebView\","
                + "\"url\":\"https%3A%2F%2Fweb.example%2Fehc-portal-web%2Fdetail%3Fid%3D7\"}");
        Intent jump = nextStarted();
        assertEquals(ShareWebViewActivity.class.getName(), className(jump));
        assertEquals("https://web.example/ehc-portal-web/detail?id=7", jump.getStringExtra("url"));

        pageOpens(web, "sources:{\"functions\":\"GobackAndRefresh\"}");
        assertTrue("nothing to go back to: the browser closes", browser.isFinishing());
    }
}
