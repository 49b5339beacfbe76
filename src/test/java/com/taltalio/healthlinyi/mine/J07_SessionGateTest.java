/*
 * Tests signing in again from the stored token and the two session gates. autoLogin wraps
 * LoginHelper.autoLogin in a listener that writes "success" or "fail" into an AtomicReference,
 * then waits until one is set. startAutoLogin is used directly when no answer is expected. The
 * gate test calls requireBoundCard on a bare activity twice. The first call is made while logged
 * out and starts the login screen for a result with REQ_LOGIN. The second is made after
 * registering a new phone with bind state 1 and starts the identity check.
 */
package com.taltalio.healthlinyi.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taltalio.healthlinyi.home.bean.UserLoginToken;
import com.taltalio.healthlinyi.mine.activity.LoginActivity;
import com.taltalio.healthlinyi.mine.activity.SigninVerifyTypeActivity;
import com.taltalio.healthlinyi.mine.cache.LoginHelper;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.utils.AppPrefs;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * J07: the stored login token signs the user in again (LoginHelper.autoLogin) and the gates send a
 * logged-out user to the login screen (request 127) and a user without a card to the card binding.
 */
public class J07_SessionGateTest extends MineTestBase {

    /**
     * Blocks until a callback has written a result. If neither callback runs, waitFor gives up.
     */
    private static String autoLogin() {
        AtomicReference<String> result = startAutoLogin();
        waitFor("autoLogin result", () -> result.get() != null);
        return result.get();
    }

    /** Starts LoginHelper.autoLogin with a listener that records what it hears. */
    private static AtomicReference<String> startAutoLogin() {
        // The AtomicReference makes the callback's write visible to the thread that polls it.
        AtomicReference<String> result = new AtomicReference<>();
        LoginHelper.autoLogin(new LoginHelper.LoginListener() {
            @Override
            public void loginSuccess() {
                result.set("success");
            }

            @Override
            public void loginFail() {
                result.set("fail");
            }
        });
        return result;
    }

    @Test
    public void theStoredTokenSignsTheUserInAgain() {
        login();
        UserLoginToken token = AppPrefs.getUserLoginToken();
        // Login info is cleared while the token is saved back, so only the token can sign the user
        // in again.
        UserSession.getInstance().setLoginInfo(null);
        AppPrefs.saveUserLoginToken(token);
        assertEquals("success", autoLogin());
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals(ID_NO, UserSession.getInstance().getIdNo());
        // Level 3 is the level shown as "高级实名".
        assertEquals(3, UserSession.getInstance().getCertLevel2());
        assertEquals("高级实名", UserSession.getInstance().getCertLevelText());
    }

    @Test
    public void withoutAStoredTokenTheListenerIsNotCalled() {
        AtomicReference<String> result = startAutoLogin();
        // After the pause a null result shows that neither callback ran when no token was stored.
        pause(500);
        assertNull(result.get());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void anUnknownTokenClearsTheSession() {
        login();
        // A token holding only tokenLogin "nope" is one the server does not know, so auto login
        // reports fail and the session ends.
        UserLoginToken bad = new com.google.gson.Gson().fromJson("{\"tokenLogin\":\"nope\"}", UserLoginToken.class);
        AppPrefs.saveUserLoginToken(bad);
        assertEquals("fail", autoLogin());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void theGatesOpenLoginOrCardBinding() {
        // A plain Activity is enough, since the gates only start intents from it.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // While logged out, requireBoundCard returns false and starts the login screen for a
        // result.
        assertFalse(UserSession.getInstance().requireBoundCard(a));
        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(UserSession.REQ_LOGIN, login.requestCode);

        // a new account has no card yet: the gate opens the identity check instead
        register(newPhone());
        // Bind state 1 marks an account that has no card yet.
        assertEquals(1, UserSession.getInstance().getCardBindState());
        // requireLogin now passes, but requireBoundCard still fails and starts
        // SigninVerifyTypeActivity as a plain start, not for a result.
        assertTrue(UserSession.getInstance().requireLogin(a, false));
        assertFalse(UserSession.getInstance().requireBoundCard(a));
        assertEquals(SigninVerifyTypeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
