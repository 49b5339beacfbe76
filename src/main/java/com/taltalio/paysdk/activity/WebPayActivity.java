package com.taltalio.paysdk.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltalio.paysdk.callback.PayResultReporter;

/**
 * A channel's web pay page (WeChat/Alipay H5, UnionPay web); its links to the channel's app open
 * that app. Leaving the page reports the payment as cancelled (6001): the page itself tells the
 * app nothing.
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
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The page finishes paying in the channel's app (weixin://, alipays://, ...): such
                // a link goes to the system, web links stay in the page.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PayResultReporter.reportFailure(6001, "用户取消", getIntent().getStringExtra("channel"));
    }
}
