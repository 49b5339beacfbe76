/*
 * Drives LaunchActivity's consent dialog under Robolectric. Each test starts the app with
 * launchApp from StartTestBase, finds the single open dialog and taps its buttons by visible text
 * through ScreenRecorder, then checks the consent flag in AppPrefs and which activity the launch
 * screen starts next. The link test instead clicks the spans in the dialog's text and reads the
 * intents they queue on the launch activity.
 */
package com.taltalio.healthlinyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.utils.AppPrefs;

import org.junit.Test;

/**
 * J01: the first start shows the privacy consent; agreeing stores it and the splash moves on to the
 * guide after 2 s, declining moves on without storing it, and the two links open the agreements.
 */
public class J01_StartConsentSplashTest extends StartTestBase {

    /**
     * Fails unless exactly one dialog is showing, so an extra popup makes the test fail instead of
     * being picked up and tapped by mistake.
     */
    private static Dialog consentDialog() {
        assertEquals("one dialog", 1, ScreenRecorder.openDialogs().size());
        return ScreenRecorder.openDialogs().get(0);
    }

    /**
     * findByText matches only text views that are shown and on screen, so a hidden view with the
     * same label is never clicked; the idle afterwards runs what the click queued before the
     * caller asserts.
     */
    private static void tap(Dialog dialog, String button) {
        View view = ScreenRecorder.findByText(dialog.getWindow().getDecorView(), button);
        assertNotNull("button " + button, view);
        view.performClick();
        ScreenRecorder.idle();
    }

    @Test
    public void agreeingStoresConsentAndTheSplashOpensTheGuide() {
        LaunchActivity launch = launchApp();
        Dialog dialog = consentDialog();
        String text = ScreenRecorder.visibleText(launch);
        assertTrue(text, text.contains("用户服务协议和用户隐私政策"));
        assertTrue(text, text.contains("《用户服务协议》") && text.contains("《用户隐私政策》"));

        tap(dialog, "同意并继续");
        assertFalse(dialog.isShowing());
        assertTrue(AppPrefs.getPrivacyAgreement());
        // The 5000 ms wait leaves margin over the splash delay before the guide is started.
        assertEquals(SwiftActivity.class.getName(), nextStarted(launch, 5000));
    }

    @Test
    public void decliningMovesOnWithoutConsentAndAsksAgainNextTime() {
        LaunchActivity launch = launchApp();
        tap(consentDialog(), "暂不同意");
        assertFalse(AppPrefs.getPrivacyAgreement());
        assertEquals(SwiftActivity.class.getName(), nextStarted(launch, 5000));

        // A second launchApp in the same test brings the dialog back, because declining stored no
        // consent.
        LaunchActivity again = launchApp();
        assertTrue(ScreenRecorder.findByText(consentDialog().getWindow().getDecorView(), "同意并继续") != null);
        again.finish();
    }

    @Test
    public void theTwoLinksOpenTheAgreementPages() {
        LaunchActivity launch = launchApp();
        TextView content = findSpannedText(consentDialog().getWindow().getDecorView());
        assertNotNull("consent text with links", content);
        Spanned spanned = (Spanned) content.getText();
        // The test relies on the spans' order in the text: the first must open the service
        // agreement and the second the privacy policy.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        links[0].onClick(content);
        // getNextStartedActivity takes the intent off the queue, so reading it right after each
        // click pairs every intent with its own link.
        Intent first = shadowOf(launch).getNextStartedActivity();
        links[1].onClick(content);
        Intent second = shadowOf(launch).getNextStartedActivity();
        assertEquals(ShareWebViewActivity.class.getName(), first.getComponent().getClassName());
        // Both URLs must be built on the backend base URL held in the backend.url system property.
        String base = System.getProperty("backend.url");
        assertTrue(first.getStringExtra("url"), first.getStringExtra("url").startsWith(base) && first.getStringExtra("url").endsWith("/userServiceAgreement"));
        assertTrue(second.getStringExtra("url"), second.getStringExtra("url").startsWith(base) && second.getStringExtra("url").endsWith("/userSecretPolicy"));
        assertTrue("the consent stays until answered", consentDialog().isShowing());
    }

    @Test
    public void laterStartsSkipTheConsent() {
        // With consent stored beforehand, no dialog opens and the splash moves on by itself.
        AppPrefs.savePrivacyAgreement(true);
        LaunchActivity launch = launchApp();
        assertTrue(ScreenRecorder.openDialogs().isEmpty());
        assertEquals(SwiftActivity.class.getName(), nextStarted(launch, 5000));
    }

    /**
     * Depth-first search for the first TextView holding Spanned text with at least one
     * ClickableSpan; 1_000_000 only serves as an end past any text length, so the whole text is
     * searched. Unlike findByText it does not check visibility.
     */
    private static TextView findSpannedText(View root) {
        if (root instanceof TextView && ((TextView) root).getText() instanceof Spanned
                && ((Spanned) ((TextView) root).getText()).getSpans(0, 1_000_000, ClickableSpan.class).length > 0) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findSpannedText(g.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
