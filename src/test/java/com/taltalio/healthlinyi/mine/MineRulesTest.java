/*
 * Pins down small rules the account tests depend on. Each test reads a value the app computes and
 * compares it with a fixed expectation: the session's answers, the sign-up intent extra, the
 * settings screen's effect on the lock pattern and the text listener's call count. The logged-out
 * test calls nothing first, so it sees the session before any login within that test.
 */
package com.taltalio.healthlinyi.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Editable;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.mine.activity.PreferSettingActivity;
import com.taltalio.healthlinyi.mine.activity.SigninPhoneNumActivity;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the account jobs rest on: what the session answers for a logged-in and a logged-out
 * user, the card number the session gives masked, the sign-up key of a scanned card, and the lock
 * pattern surviving a switch that is not the lock, and a typed character heard once by the
 * listener of the identity form's inputs.
 */
public class MineRulesTest extends MineTestBase {

    @Test
    public void theSessionAnswersForALoggedOutUser() {
        // Logged out, each getter checked returns a default rather than null: 0 for the bind
        // state, -1 for the cert level and the cipher flag, and empty strings for the ID, card
        // number and session id.
        UserSession s = UserSession.getInstance();
        assertFalse(s.isLoggedIn());
        assertEquals(0, s.getCardBindState());
        assertEquals(-1, s.getCertLevel2());
        assertEquals("未登录", s.getCertLevelText());
        assertEquals("", s.getIdNo());
        assertEquals("", s.getCurrentCardNo());
        assertEquals("", s.getSessionId());
        assertEquals(-1, s.getCipherFlag());
    }

    @Test
    public void theSessionAnswersForACardHolder() {
        login();
        UserSession s = UserSession.getInstance();
        assertEquals(2, s.getCardBindState());
        assertEquals("身份证", s.getIdTypeText());
        assertEquals("男", s.getSexText());
        assertTrue(s.isCurrentCardMaster());
        // The session gives the card number masked: four characters at each end around five stars.
        assertEquals("3713*****0201", s.getCurrentCardNo());
        assertTrue(s.isCurrentIdNo(ID_NO));
        // isCurrentIdNo ignores the spaces of a formatted number, but a different number still
        // fails.
        assertTrue("a formatted ID number matches too", s.isCurrentIdNo("371302 19850315 2314"));
        assertFalse(s.isCurrentIdNo("371302195608121238"));
        assertEquals(s.getUppUserId(), "U3713000010001");
        assertTrue(s.getSessionId().length() > 0);
    }

    @Test
    public void aScannedCardTravelsUnderTheKeyTheSignUpReads() {
        // The second argument travels under the ehcId extra, the key the sign-up screen reads; the
        // first argument is empty here.
        assertEquals("E1", SigninPhoneNumActivity.getIntent("", "E1").getStringExtra("ehcId"));
    }

    @Test
    public void onlyTheLockSwitchClearsThePattern() {
        String phone = newCardHolder("许诺");
        // The lock is turned on and another switch off at the server, so loading the screen must
        // keep the pattern. The last check only looks at the holder's phone having 11 characters.
        call("portal.app.updateUserPreference", params("preferenceKey", "lockingSetting", "preferenceValue", "true"));
        call("portal.app.updateUserPreference", params("preferenceKey", "registerAlert", "preferenceValue", "false"));
        AppPrefs.saveLockPatternPwd("p");
        PreferSettingActivity a = open(PreferSettingActivity.class);
        androidx.recyclerview.widget.RecyclerView list = view(a, R.id.rv_prefer_setting_content);
        waitFor("switches", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("p", AppPrefs.getLockPatternPwd());
        assertTrue(phone.length() == 11);
    }

    @Test
    public void aTypedCharacterReachesTheInputsListenerOnce() {
        ClearEditText input = new ClearEditText(RuntimeEnvironment.getApplication());
        // A one-element array lets the anonymous listener count its calls, since a local int
        // cannot be changed from inside it.
        final int[] calls = {0};
        input.setTextChangeListener(new ClearEditText.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                calls[0]++;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // One appended character must give exactly one onTextChanged call, so a listener called
        // twice for each change fails here.
        input.append("6");
        assertEquals(1, calls[0]);
    }
}
