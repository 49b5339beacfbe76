// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: a plain stand-in with only
// the members the app calls; it wraps an android.webkit.WebView.
package com.just.agentweb;

/**
 * A built AgentWeb before use: ready() applies the default web settings.
 */
public class PreAgentWeb {

    private final AgentWeb agentWeb;
    private boolean ready;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        if (!ready) {
            agentWeb.applyDefaultSettings();
            ready = true;
        }
        return this;
    }

    public AgentWeb get() {
        ready();
        return agentWeb;
    }
}
