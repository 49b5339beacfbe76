/*
 * Launches the browser on a plain address without logging in, then acts as the page twice: first
 * by finishing the load and answering the app's JavaScript query, then by sending a sources: link.
 * Each time, the share board is found as the latest PopupWindow and its copy entry is clicked, and
 * the clipboard shows which address the board was given.
 */
package com.taltalio.healthlinyi.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J95: a page that carries the share meta tags (share_ryt = 1) gets the share button; it opens the
 * share board for the page's title and address ("复制链接" copies it). A page can also ask for the
 * board itself with sources:{functions:"shareItem", ...}.
 */
public class J95_SharePageTest extends CoreUiTestBase {

    @Test
    public void metaTagsShowTheShareButtonAndTheBoardSharesThePage() {
        ShareWebViewActivity browser = launch(ShareWebViewActivity.getIntent(RuntimeEnvironment.getApplication(),
                "https://web.example/ehc-portal-web/news?id=1", "资讯"));
        WebView web = webViewOf(browser);
        View shareButton = browser.findViewById(R.id.llyt_tool_bar_right);
        // The button starts INVISIBLE, so it keeps its place in the toolbar until the page reports
        // that it may be shared.
        assertEquals(View.INVISIBLE, shareButton.getVisibility());

        // The page has loaded; the app reads its share options, the page answers.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://web.example/ehc-portal-web/news?id=1");
        // onPageFinished makes the app evaluate JavaScript. The test answers through that call's
        // callback with the JSON a page would return: share "1" reveals the button, and shareUrl,
        // not the loaded address, becomes what the board copies.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(
                "{\"share\":\"1\",\"shareTitle\":\"流感防治指南\",\"shareUrl\":\"https://web.example/share/flu\"}");
        idle();
        assertEquals(View.VISIBLE, shareButton.getVisibility());

        shareButton.performClick();
        idle();
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(board);
        assertTrue(board.isShowing());
        View copy = findText(board.getContentView(), "复制链接");
        copy.performClick();
        idle();
        ClipboardManager cm = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://web.example/share/flu", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // Title and url arrive URL-encoded inside the sources: JSON; the copied text checked below
        // is the decoded address.
        pageOpens(web, "sources:{\"functions\":\"shareItem\",\"title\":\"%E4%BD%93%E6%A3%80\","
                + "\"url\":\"https%3A%2F%2Fweb.example%2Fcheck\",\"des\":\"\"}");
        PopupWindow second = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(second.isShowing());
        findText(second.getContentView(), "复制链接").performClick();
        idle();
        assertEquals("https://web.example/check", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Searches depth-first, in child order, for a TextView whose whole text equals text, and
     * returns the first match or null.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
