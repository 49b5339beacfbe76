/*
 * Follows three routes to social-security-card pages. The e-card tab entry is checked by the
 * intent it starts: the in-app browser with a URL for the card page. The all-services menu item
 * must open the guide's hospital list with param "checkSbCard". CheckSbCardActivity is launched
 * directly, and its WebView is polled until the server-supplied query page has loaded. webViewIn
 * finds that WebView by searching the window's view tree.
 */
package com.taltalio.healthlinyi.home;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.taltalio.healthlinyi.MainActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.home.fragment.EhcFragment;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.taltalio.healthlinyi.home.activity.CheckSbCardActivity;

import org.junit.Test;
import org.robolectric.Shadows;

/**
 * J37: "电子社保卡" on the e-card tab asks the server for the card's page and opens it in the
 * in-app browser.
 */
public class J37_SocialSecurityCardTest extends HomeTestBase {

    @Test
    public void electronicSocialSecurityCardOpensItsPage() {
        login();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.main_tab_ehc).performClick();
        idle();
        fragmentOf(main, EhcFragment.class).getView().findViewById(R.id.llyt_electric_social_code).performClick();
        // Only the intent is inspected, so the URL must already hold both the socialCard path and
        // the card identifier at the moment of the click.
        Intent web = nextStarted(main);
        assertTrue(web.getComponent().getClassName().equals(ShareWebViewActivity.class.getName()));
        String url = web.getStringExtra("url");
        // The URL is also the assertion message, so a failure prints the full address.
        assertTrue(url, url.contains("/ehc-portal-web/socialCard") && url.contains("D37130001201"));
    }

    @Test
    public void socialSecurityCardQueryIsAServiceOfTheMenu() {
        login();
        // The guide-view preference is turned off before the services screen opens, as transferHub
        // does in the transfer tests.
        com.taltalio.healthlinyi.utils.AppPrefs.saveShowGuideView(false);
        com.taltalio.healthlinyi.home.activity.AllServiceActivity all = launch(com.taltalio.healthlinyi.home.activity.AllServiceActivity.class);
        tap(waitForText(all, "社保卡查询"));
        // The target is matched by name suffix and param rather than by class, since the test only
        // checks which screen is requested.
        Intent hospitals = nextStarted(all);
        // the hospital list of the guide, whose rows open CheckSbCardActivity for this param
        assertTrue(hospitals.getComponent().getClassName().endsWith(".guide.activity.HospitalActivity"));
        assertTrue("checkSbCard".equals(hospitals.getStringExtra("param")));
    }

    @Test
    public void socialSecurityCardQueryLoadsTheServersPage() {
        login();
        CheckSbCardActivity query = launch(CheckSbCardActivity.class);
        final WebView web = webViewIn(query.getWindow().getDecorView());
        // The page address comes from the server, so the WebView shadow's last loaded URL is
        // polled until the medicalSocial page shows up.
        waitFor("the query page", () -> {
            String loaded = Shadows.shadowOf(web).getLastLoadedUrl();
            return loaded != null && loaded.contains("/ehc-portal-web/medicalSocial");
        });
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().contains("371302198503152314"));
    }

    /**
     * Depth-first search in child order. The view itself counts if it is a WebView, the first
     * match found is returned, and null comes back when the tree has none.
     */
    private static WebView webViewIn(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webViewIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
