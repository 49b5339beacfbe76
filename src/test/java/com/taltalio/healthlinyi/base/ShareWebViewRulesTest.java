package com.taltalio.healthlinyi.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.webkit.WebView;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.taltalio.healthlinyi.base.activity.NothingActivity;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Rules of the browser's sources: links: "run" opens nothing when the page names a method or an
 * unknown class, or is not on the app's own server; a link that is not JSON is left to the WebView.
 */
public class ShareWebViewRulesTest extends CoreUiTestBase {

    private ShareWebViewActivity open(String url) {
        return launch(ShareWebViewActivity.getIntent(RuntimeEnvironment.getApplication(), url, "页面"));
    }

    @Test
    public void runOpensNothingForAMethodAnUnknownClassOrAnotherServersPage() {
        WebView web = webViewOf(open(ApiEndpoints.resolveWebUrl("/a")));
        pageOpens(web, "sources:{\"functions\":\"run\",\"androidClass\":\""
                + NothingActivity.class.getName() + "\",\"androidMethod\":\"start\"}");
        assertNull(nextStarted());
        pageOpens(web, "sources:{\"functions\":\"run\",\"androidClass\":\"com.example.Missing\"}");
        assertNull(nextStarted());

        WebView other = webViewOf(open("https://web.example/ehc-portal-web/a"));
        pageOpens(other, "sources:{\"functions\":\"run\",\"androidClass\":\""
                + NothingActivity.class.getName() + "\"}");
        assertNull(nextStarted());
    }

    @Test
    public void badSourcesLinkIsNotTakenOver() {
        WebView web = webViewOf(open("https://web.example/ehc-portal-web/b"));
        assertFalse(pageOpens(web, "sources:not-json"));
        assertNull(nextStarted());
    }
}
