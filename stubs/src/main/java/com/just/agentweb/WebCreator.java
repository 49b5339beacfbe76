// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: a plain stand-in with only
// the members the app calls; it wraps an android.webkit.WebView.
package com.just.agentweb;

import android.webkit.WebView;

/**
 * Gives the WebView an AgentWeb made.
 */
public interface WebCreator {
    WebView getWebView();
}
