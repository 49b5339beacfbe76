// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: a plain stand-in with only
// the members the app calls; it wraps an android.webkit.WebView.
package com.just.agentweb;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.lang.reflect.Method;

/**
 * A WebView placed in a parent view, with a thin progress bar on top, an error view for a page
 * that failed to load (a tap on it reloads), back-key handling through the page history and the
 * life-cycle calls a WebView needs. Built with AgentWeb.with(activity)....createAgentWeb().
 */
public class AgentWeb {

    public enum SecurityType {
        /** Only objects with @JavascriptInterface methods may be given to page scripts. */
        STRICT_CHECK
    }

    final Activity activity;
    private ViewGroup parent;
    private ViewGroup.LayoutParams layoutParams;
    private boolean useIndicator;
    private WebChromeClient webChromeClient;
    private WebViewClient webViewClient;
    private WebView webView;
    private int errorLayoutId;
    private int errorClickViewId = -1;
    private SecurityType securityType;
    DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
    boolean interceptUnknownUrl;

    private FrameLayout frame;
    private ProgressBar indicator;
    private View errorView;

    private AgentWeb(Activity activity) {
        this.activity = activity;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(new AgentWeb(activity));
    }

    public static class AgentBuilder {
        private final AgentWeb agentWeb;

        AgentBuilder(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            agentWeb.parent = parent;
            agentWeb.layoutParams = layoutParams;
            return new IndicatorBuilder(agentWeb);
        }
    }

    public static class IndicatorBuilder {
        private final AgentWeb agentWeb;

        IndicatorBuilder(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public CommonBuilder useDefaultIndicator() {
            agentWeb.useIndicator = true;
            return new CommonBuilder(agentWeb);
        }
    }

    public static class CommonBuilder {
        private final AgentWeb agentWeb;

        CommonBuilder(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            agentWeb.webChromeClient = webChromeClient;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            agentWeb.webViewClient = webViewClient;
            return this;
        }

        public CommonBuilder setWebView(WebView webView) {
            agentWeb.webView = webView;
            return this;
        }

        /**
         * The layout shown when the page fails to load; a tap on the view with clickViewId
         * (-1: anywhere on it) reloads.
         */
        public CommonBuilder setMainFrameErrorView(int layoutResId, int clickViewId) {
            agentWeb.errorLayoutId = layoutResId;
            agentWeb.errorClickViewId = clickViewId;
            return this;
        }

        public CommonBuilder setSecurityType(SecurityType type) {
            agentWeb.securityType = type;
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays openOtherPageWays) {
            agentWeb.openOtherPageWays = openOtherPageWays;
            return this;
        }

        /**
         * A link that no app on the device handles is not loaded.
         */
        public CommonBuilder interceptUnkownUrl() {
            agentWeb.interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            agentWeb.create();
            return new PreAgentWeb(agentWeb);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    private void create() {
        if (webView == null) {
            webView = new WebView(activity);
        }
        frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (useIndicator) {
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            indicator.setVisibility(View.GONE);
            frame.addView(indicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(3), Gravity.TOP));
        }
        if (parent != null) {
            parent.addView(frame, layoutParams != null ? layoutParams : new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (webViewClient == null) {
            webViewClient = new WebViewClient();
        }
        webViewClient.agentWeb = this;
        webView.setWebViewClient(webViewClient);
        if (webChromeClient == null) {
            webChromeClient = new WebChromeClient();
        }
        webChromeClient.agentWeb = this;
        webView.setWebChromeClient(webChromeClient);
    }

    void applyDefaultSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
    }

    void onProgress(int progress) {
        if (indicator == null) {
            return;
        }
        indicator.setProgress(progress);
        indicator.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    void showErrorView() {
        if (errorLayoutId == 0 || frame == null) {
            return;
        }
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(errorLayoutId, frame, false);
            View clickView = errorClickViewId == -1 ? errorView : errorView.findViewById(errorClickViewId);
            if (clickView == null) {
                clickView = errorView;
            }
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorView.setVisibility(View.GONE);
                    webView.reload();
                }
            });
            frame.addView(errorView);
        }
        errorView.setVisibility(View.VISIBLE);
    }

    public WebCreator getWebCreator() {
        return new WebCreator() {
            @Override
            public WebView getWebView() {
                return webView;
            }
        };
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder() {
            @Override
            public JsInterfaceHolder addJavaObject(String name, Object object) {
                if (securityType == SecurityType.STRICT_CHECK && !hasJavascriptInterface(object)) {
                    throw new IllegalArgumentException(
                            "object " + name + " has no @JavascriptInterface method for page scripts to call");
                }
                webView.addJavascriptInterface(object, name);
                return this;
            }
        };
    }

    private static boolean hasJavascriptInterface(Object object) {
        for (Method method : object.getClass().getMethods()) {
            if (method.isAnnotationPresent(JavascriptInterface.class)) {
                return true;
            }
        }
        return false;
    }

    public IAgentWebSettings getAgentWebSettings() {
        return new IAgentWebSettings() {
            @Override
            public WebSettings getWebSettings() {
                return webView.getSettings();
            }
        };
    }

    public void clearWebCache() {
        // Only the WebView's own cache is cleared here. AgentWeb's clearWebCache clears more, such
        // as the WebView's history and its cache files, and returns the AgentWeb.
        webView.clearCache(true);
    }

    /**
     * Goes one page back in the WebView's history; false when there is none.
     */
    public boolean back() {
        // This only steps back in the page history. AgentWeb's back first leaves a video shown
        // full screen, and counts that as handling the key.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return back();
        }
        return false;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
                webView.resumeTimers();
            }

            @Override
            public void onPause() {
                webView.onPause();
                webView.pauseTimers();
            }

            @Override
            public void onDestroy() {
                webView.resumeTimers();
                webView.stopLoading();
                if (webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
            }
        };
    }
}
