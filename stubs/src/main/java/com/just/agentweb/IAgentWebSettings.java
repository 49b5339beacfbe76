// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: a plain stand-in with only
// the members the app calls; it wraps an android.webkit.WebView.
package com.just.agentweb;

import android.webkit.WebSettings;

/**
 * The settings of the WebView.
 */
public interface IAgentWebSettings {
    WebSettings getWebSettings();
}
