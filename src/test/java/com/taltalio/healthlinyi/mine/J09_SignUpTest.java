/*
 * Tests sign-up on SigninPhoneNumActivity, reached from the login screen or opened directly with
 * getIntent(phone, ehcId). A @Before step grants fine location so the nearby-hospital block can
 * show. signUp waits for that block, requests the SMS code, enters it and presses next. On success
 * SigninVerifyTypeActivity starts, and the session is logged in with its bind state and a stored
 * token. A scanned card's ehcId gives the session that holder's name. A registered phone gets a
 * toast and no new screen.
 */
package com.taltalio.healthlinyi.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.mine.activity.LoginActivity;
import com.taltalio.healthlinyi.mine.activity.SigninPhoneNumActivity;
import com.taltalio.healthlinyi.mine.activity.SigninVerifyTypeActivity;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.utils.AppPrefs;

import org.junit.Test;

/**
 * J09: a new user registers with phone and SMS code on SigninPhoneNumActivity (from the login
 * screen's "注册"); the nearby hospitals load once location is allowed and the first one goes
 * with the sign-up, and a scanned card's ehcId is sent along, so the account starts with that card.
 */
public class J09_SignUpTest extends MineTestBase {

    /** The user allows location, as SigninPhoneNumActivity asks, so the nearby hospitals load. */
    @org.junit.Before
    public void allowLocation() {
        // The permission is granted on the application's shadow, so the activity's location check
        // passes without any dialog.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static SigninPhoneNumActivity signUp(SigninPhoneNumActivity a, String phone) {
        // Next is pressed only after the hospital block is visible, as the first hospital goes
        // with the sign-up.
        waitFor("nearby hospitals", () -> view(a, R.id.llyt_local_hospital).getVisibility() == android.view.View.VISIBLE);
        String code = newSmsCode(phone, () -> click(a, R.id.bt_request_verify_code));
        setText(a, R.id.et_verify_code, code);
        click(a, R.id.bt_next);
        return a;
    }

    @Test
    public void registerFromTheLoginScreen() {
        String phone = newPhone();
        LoginActivity login = open(LoginActivity.class);
        ((com.taltalio.healthlinyi.weight.edittext.DropEditText) view(login, R.id.login_username)).getEditText().setText(phone);
        click(login, R.id.login_register);
        SigninPhoneNumActivity a = follow(login);
        // The phone typed on the login screen arrives here; its raw number is compared with the
        // typed digits.
        assertEquals(phone, ((com.taltalio.healthlinyi.weight.edittext.PhoneNumEditText) view(a, R.id.et_input_phonenum)).getRawNumber());

        signUp(a, phone);
        assertEquals(SigninVerifyTypeActivity.class.getName(), startedName(a));
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals(phone, UserSession.getInstance().getPhone2());
        // Bind state 1 means the new account has no card yet.
        assertEquals("no card yet", 1, UserSession.getInstance().getCardBindState());
        assertTrue(AppPrefs.getUserLoginToken().getTokenLogin().length() > 0);
    }

    @Test
    public void theScannedCardIsKept() {
        String phone = newPhone();
        // The second argument is the scanned card's ehcId, which is sent along with the sign-up.
        SigninPhoneNumActivity a = open(SigninPhoneNumActivity.getIntent(phone, "E3713000000207"));
        signUp(a, phone);
        assertEquals(SigninVerifyTypeActivity.class.getName(), startedName(a));
        // The display name matches the holder of that ehcId, which shows the card was linked at
        // sign-up.
        assertEquals("the ehcId went with the sign-up", "刘洋", UserSession.getInstance().getDisplayName());
    }

    @Test
    public void aRegisteredPhoneIsRefused() {
        SigninPhoneNumActivity a = open(SigninPhoneNumActivity.getIntent(PHONE, ""));
        signUp(a, PHONE);
        waitToast("该手机号已注册，请直接登录");
        pause(300);
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(a);
        // Drains every started intent. A null component marks an implicit intent such as a
        // permission request, so any explicit screen start fails the test.
        for (android.content.Intent i = shadow.getNextStartedActivity(); i != null; i = shadow.getNextStartedActivity()) {
            assertTrue("nothing but permission requests", i.getComponent() == null);
        }
    }
}
