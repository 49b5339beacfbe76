package com.ylz.ehui.ui.safeWebview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The X5 WebView of the pages, without the JavaScript interfaces that the system adds on old
 * Android versions (searchBoxJavaBridge_, accessibility, accessibilityTraversal) and without saving
 * passwords.
 */
public class CustomX5WebView extends WebView {

    public CustomX5WebView(Context context) {
        super(context);
        init();
    }

    public CustomX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomX5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        getSettings().setSavePassword(false);
    }
}
