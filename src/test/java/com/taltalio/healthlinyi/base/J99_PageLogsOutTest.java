package com.taltalio.healthlinyi.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.mine.activity.LoginActivity;
import com.taltalio.healthlinyi.mine.cache.UserSession;

import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J99: a page sends {method:"logout"} to the bridge handler YHJavaScriptCallHandler; the user is
 * logged out, the login screen opens and the browser closes.
 */
public class J99_PageLogsOutTest extends CoreUiTestBase {

    @Test
    public void logoutMessageEndsTheSession() throws Exception {
        login();
        assertTrue(UserSession.getInstance().isLoggedIn());
        ShareWebViewActivity browser = launch(ShareWebViewActivity.getIntentWithUserInfo(
                RuntimeEnvironment.getApplication(), "https://web.example/ehc-portal-web/account", "账户"));
        WebView web = webViewOf(browser);

        // The page's bridge queues the message and signals; the WebView fetches the queue.
        assertTrue(pageOpens(web, "yy://__QUEUE_MESSAGE__/"));
        String queue = "[{\"handlerName\":\"YHJavaScriptCallHandler\",\"data\":\"{\\\"method\\\":\\\"logout\\\"}\"}]";
        assertTrue(pageOpens(web, "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8")));

        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals(LoginActivity.class.getName(), className(nextStarted()));
        assertTrue(browser.isFinishing());
    }
}
