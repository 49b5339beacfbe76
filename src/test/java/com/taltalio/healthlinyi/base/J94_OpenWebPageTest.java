/*
 * Follows one web menu item from the home menus into ShareWebViewActivity, then plays the page's
 * side against its WebView. Each pageOpens call feeds a link to the installed WebViewClient and
 * reports whether it was claimed, and nextStarted reads what the app started in response. The
 * calls must keep this order, since every nextStarted consumes one recorded start.
 */
package com.taltalio.healthlinyi.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.activity.NothingActivity;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.guide.bean.MedicalIndexDTO;
import com.taltalio.healthlinyi.menu.GuideProxyManager;

import org.junit.Test;

/**
 * J94: a web menu item of the stand-in's home menus ("健康自测", type 1) opens the in-app browser
 * with the page's address, the signed-in user's PWEBAPPLOGIN token and the item's title; the
 * browser hands tel:/market: links and the Alipay APK to the system and loads ordinary links
 * itself before leaving them to the WebView.
 */
public class J94_OpenWebPageTest extends CoreUiTestBase {

    @Test
    public void webMenuItemOpensTheBrowserSignedIn() {
        // login must run first: it saves the login token to AppPrefs and UserSession, and the
        // opened address is expected to carry that token as PWEBAPPLOGIN.
        login();
        MedicalIndexDTO item = homeMenu("健康自测", MedicalIndexDTO.class);
        NothingActivity host = hostScreen();
        GuideProxyManager.getInstance().getProxy().openIndex(host, item, new Intent());

        Intent opened = nextStarted();
        assertEquals(ShareWebViewActivity.class.getName(), className(opened));
        String url = opened.getStringExtra("url");
        assertTrue(url, url.contains("/ehc-portal-web/healthTest"));
        assertTrue(url, url.contains("PWEBAPPLOGIN="));
        assertEquals("健康自测", opened.getStringExtra("title"));

        ShareWebViewActivity browser = launch(opened);
        WebView web = webViewOf(browser);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The chrome client is called directly, as when a page's title arrives; the toolbar then
        // shows the page title instead of the menu title.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "健康自测评估");
        assertEquals("健康自测评估", ((TextView) browser.findViewById(R.id.tv_tool_bar_title)).getText().toString());

        assertTrue(pageOpens(web, "tel:4001234567"));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:4001234567"), dial.getData());

        assertTrue(pageOpens(web, "market://details?id=com.example"));
        assertEquals("market", nextStarted().getData().getScheme());

        // The APK link is not claimed (false), yet the app still starts a view of a fixed download
        // address.
        assertFalse(pageOpens(web, "https://web.example/dl/alipay_wap_dc.apk"));
        assertEquals(Uri.parse("https://d.alipay.com"), nextStarted().getData());

        assertFalse("an ordinary link is left to the WebView", pageOpens(web, "https://web.example/next.html"));
        assertEquals("and the browser loads it too", "https://web.example/next.html", shadowOf(web).getLastLoadedUrl());
        assertNotNull(browser.findViewById(R.id.llyt_container));
    }
}
