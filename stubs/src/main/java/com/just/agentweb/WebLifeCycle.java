// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: a plain stand-in with only
// the members the app calls; it wraps an android.webkit.WebView.
package com.just.agentweb;

/**
 * Passes the activity's life cycle on to the WebView.
 */
public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
