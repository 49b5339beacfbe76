/*
 * Covers the authorisation flow for a scanned link that carries encdata. The authorisation screen
 * loads the request and shows its type, app and user. Confirming starts the success page and
 * finishes the authorisation screen. A second test passes an unknown number through the screen's
 * intent factory and expects a refusal toast with the confirm button left disabled. The third test
 * calls the private static parseAuthNo by reflection to pin down how the number is taken from its
 * parameter.
 */
package com.taltalio.healthlinyi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.activity.AuthSuccessActivity;
import com.taltalio.healthlinyi.home.activity.SesActivity;
import com.taltalio.healthlinyi.home.activity.UseEhcAuthActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * J35: an authorisation code ("encdata=") of a third-party app is scanned; the request is shown,
 * the user confirms it with the card, and the success page tells what was authorised.
 */
public class J35_UseEhcAuthTest extends HomeTestBase {

    @Test
    public void scannedAuthorisationIsConfirmed() {
        login();
        SesActivity scanner = launch(SesActivity.class);
        scanner.readCode("https://open.example.cn/ehc/auth?encdata=AUTH2024000101&v=1");
        UseEhcAuthActivity auth = follow(scanner);
        // The app name appears only once the request has loaded, so waiting for it also makes the
        // type and user fields ready to read.
        waitForText(auth, "临沂市人民医院互联网医院");
        assertEquals("电子健康卡授权登录", ((TextView) auth.findViewById(R.id.tv_use_ehc_auth_type)).getText().toString());
        assertEquals("张建国", ((TextView) auth.findViewById(R.id.tv_use_ehc_auth_user_name)).getText().toString());
        Button confirm = auth.findViewById(R.id.btn_use_ehc_auth_confirm);
        assertTrue(confirm.isEnabled());
        confirm.performClick();

        AuthSuccessActivity done = follow(auth);
        assertEquals("临沂市人民医院互联网医院", ((TextView) done.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("3713000000201", ((TextView) done.findViewById(R.id.tv_card_no)).getText().toString());
        // By now the success page has been started and the authorisation screen must have called
        // finish.
        assertTrue(auth.isFinishing());
    }

    @Test
    public void anUnknownAuthorisationIsRefused() {
        login();
        UseEhcAuthActivity auth = launch(UseEhcAuthActivity.getIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), "encdata=NO-SUCH-AUTH"));
        // Waiting for any toast first keeps the exact-text check from running before the refusal
        // arrives.
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("授权信息不存在或已失效", ShadowToast.getTextOfLatestToast());
        assertTrue(!((Button) auth.findViewById(R.id.btn_use_ehc_auth_confirm)).isEnabled());
    }

    @Test
    public void theAuthorisationNumberIsTheEncdataValue() throws Exception {
        // parseAuthNo is private and static, hence setAccessible and invoke with a null receiver.
        java.lang.reflect.Method parse = UseEhcAuthActivity.class.getDeclaredMethod("parseAuthNo", String.class);
        parse.setAccessible(true);
        // The value runs up to the next "&", so "&v=1" is dropped. Percent escapes are decoded, so
        // "A%20B" becomes "A B". A missing encdata or an empty value gives null.
        assertEquals("AUTH2024000101", parse.invoke(null, "https://x.cn/a?encdata=AUTH2024000101&v=1"));
        assertEquals("A B", parse.invoke(null, "encdata=A%20B"));
        assertNull(parse.invoke(null, "https://x.cn/a?v=1"));
        assertNull(parse.invoke(null, "encdata="));
    }
}
