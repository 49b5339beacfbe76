// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: a plain stand-in with only
// the members the app calls; it wraps an android.webkit.WebView.
package com.just.agentweb;

/**
 * What to do with a link to another app (tel:, an app scheme, ...): see
 * WebViewClient.shouldOverrideUrlLoading.
 */
public class DefaultWebClient {

    public enum OpenOtherPageWays {
        /** Ask the user before opening the other app. */
        ASK
    }

    private DefaultWebClient() {
    }
}
