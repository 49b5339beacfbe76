// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: a plain stand-in with only
// the members the app calls; it wraps an android.webkit.WebView.
package com.just.agentweb;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * The view client to extend. A failed main page shows AgentWeb's error view; a link that is not
 * http(s) is offered to the app that handles it, after asking the user (or swallowed when no app
 * does and unknown links are intercepted).
 */
public class WebViewClient extends android.webkit.WebViewClient {

    AgentWeb agentWeb;

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (agentWeb != null) {
            agentWeb.showErrorView();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://") || agentWeb == null) {
            return false;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (view.getContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            return agentWeb.interceptUnknownUrl;
        }
        if (agentWeb.openOtherPageWays == DefaultWebClient.OpenOtherPageWays.ASK) {
            new AlertDialog.Builder(agentWeb.activity)
                    .setMessage("是否允许打开其他应用？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                agentWeb.activity.startActivity(intent);
                            } catch (ActivityNotFoundException ignored) {
                                // Uninstalled since the check: nothing to open.
                            }
                        }
                    })
                    .show();
            return true;
        }
        return false;
    }
}
