/*
 * Drives the account screen's phone and ID rows through the password check, and checks that a
 * wrong password starts no further screen. withPassword gives a new card holder the login password
 * Abc12345 through the forgot-password calls. confirmPassword walks from a row through the
 * confirmation screen to the password entry, and each change test then opens whatever intent the
 * password screen starts. The password typed in confirmPassword, and later used to log in, must
 * match the one resetPass sets.
 */
package com.taltalio.healthlinyi.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.mine.activity.AccountInfoActivity;
import com.taltalio.healthlinyi.mine.activity.ChangeIdNoActivity;
import com.taltalio.healthlinyi.mine.activity.ChangePhoneActivity;
import com.taltalio.healthlinyi.mine.activity.ConfirmationInfoActivity;
import com.taltalio.healthlinyi.mine.activity.IdentifyPwdActivity;
import com.taltalio.healthlinyi.mine.activity.LoginActivity;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.utils.AppPrefs;

import org.junit.Test;

/**
 * J14: from the account screen the phone row (channel 1) and the ID row (channel 3) lead, after
 * the login password, to changing the phone number (SMS to the new number; then log in again) or
 * the ID number.
 */
public class J14_ChangePhoneIdTest extends MineTestBase {

    /**
     * The three calls must run in this order. The code has to be sent before it can be confirmed,
     * and the token that the confirmation returns is resetPass's only input besides the new
     * password. The holder's phone is returned so callers can store it or log in with it.
     */
    private static String withPassword(String name) {
        String phone = newCardHolder(name);
        // give the account a login password through the reset path
        call("portal.account.sendValidCodeByForgot", params("phone", phone));
        String token = com.taltalio.healthlinyi.net.utils.ResponseParser.parse(
                call("portal.account.confirmForgotPassValidCode", params("phone", phone, "verifyCode", smsCode(phone))),
                com.taltalio.healthlinyi.mine.bean.UPPToken.class).getToken();
        call("portal.account.resetPass", params("token", token, "newPass", "Abc12345"));
        return phone;
    }

    /**
     * Takes the row id to click, so one walk serves both the phone and the ID change. It returns
     * the password screen after the confirm click, and the caller reads the next started screen
     * from it.
     */
    private static IdentifyPwdActivity confirmPassword(AccountInfoActivity a, int row) {
        click(a, row);
        ConfirmationInfoActivity c = follow(a);
        click(c, R.id.bt_do_modify);
        IdentifyPwdActivity p = follow(c);
        setText(p, R.id.et_psw, "Abc12345");
        click(p, R.id.bt_confirm_psw);
        return p;
    }

    @Test
    public void thePhoneNumberIsChanged() {
        // The old phone is saved as a login phone first, so the index-0 check after the change
        // shows that the new number went ahead of it or in its place.
        String oldPhone = withPassword("孙丽");
        AppPrefs.saveLoginPhone(oldPhone);
        AccountInfoActivity a = open(AccountInfoActivity.class);
        IdentifyPwdActivity p = confirmPassword(a, R.id.account_info_phone_layout);
        ChangePhoneActivity c = open(started(p, 8000));
        String newPhone = newPhone();
        setText(c, R.id.change_phone_phone, newPhone);
        String code = newSmsCode(newPhone, () -> click(c, R.id.change_phone_identify));
        setText(c, R.id.change_phone_code, code);
        clickTitleRight(c);

        // A phone change ends the session. The next screen is the login screen, with the new
        // number in its phone extra, and logging in with the new number and the unchanged password
        // closes the loop.
        Intent next = started(c, 8000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(newPhone, next.getStringExtra("phone"));
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals(newPhone, AppPrefs.getLoginPhones().get(0));
        login(newPhone, "Abc12345");
    }

    @Test
    public void theIdNumberIsChanged() {
        withPassword("周强");
        AccountInfoActivity a = open(AccountInfoActivity.class);
        IdentifyPwdActivity p = confirmPassword(a, R.id.ll_id_no);
        ChangeIdNoActivity c = open(started(p, 8000));
        String idNo = newIdNo();
        setText(c, R.id.et_id_no, idNo);
        clickTitleRight(c);
        // Unlike the phone change, the ID change returns to the account screen. The session's ID
        // is polled because it may be set after the screen has started.
        assertEquals(AccountInfoActivity.class.getName(), startedName(c));
        waitFor("the session has the new ID", () -> idNo.equals(UserSession.getInstance().getIdNo()));
    }

    @Test
    public void aWrongPasswordStopsTheChange() {
        withPassword("吴敏");
        // Opens the password screen directly with channel 1 and skips the account screen, since
        // only the refusal is checked here.
        Intent intent = IdentifyPwdActivity.getIntent(org.robolectric.RuntimeEnvironment.getApplication(), 1);
        IdentifyPwdActivity p = open(intent);
        setText(p, R.id.et_psw, "Wrong12345");
        click(p, R.id.bt_confirm_psw);
        // The pause gives the check time to answer; a null next activity afterwards means the
        // wrong password led nowhere.
        pause(1500);
        assertEquals(null, org.robolectric.Shadows.shadowOf(p).getNextStartedActivity());
    }
}
