// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which no registry serves: a plain stand-in
// with only the members the app calls.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Puts the bridge script into each loaded page and catches the bridge's yy:// links, which carry
 * the page's messages to the BridgeWebView's handlers.
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(BridgeWebView.RETURN_DATA)) {
            webView.handlerReturnData(url);
            return true;
        }
        if (url.startsWith(BridgeWebView.SCHEME)) {
            webView.flushMessageQueue();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.loadUrl("javascript:" + BridgeWebView.BRIDGE_SCRIPT);
    }
}
