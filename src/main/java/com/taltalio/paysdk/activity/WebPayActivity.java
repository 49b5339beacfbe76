package com.taltalio.paysdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltalio.paysdk.callback.PayResultReporter;

/**
 * A channel's web pay page (WeChat/Alipay H5, UnionPay web). Leaving the page reports the payment
 * as cancelled (6001): the page itself tells the app nothing.
 */
public class WebPayActivity extends BaseActivity {

    public static Intent newIntent(Activity activity, String url, String channel) {
        Intent intent = new Intent(activity, WebPayActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("channel", channel);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PayResultReporter.reportFailure(6001, "用户取消", getIntent().getStringExtra("channel"));
    }
}
