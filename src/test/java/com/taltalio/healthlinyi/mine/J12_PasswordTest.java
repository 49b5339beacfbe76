/*
 * Tests both password flows against the backend. resetPassword opens IdentifyCodeActivity with the
 * phone and requests the SMS code. It then moves to ForgetLoginPwdActivity, enters the new
 * password twice and expects the login screen. The main test registers, logs out, resets, logs in
 * and changes the password on ChangeLoginPwdActivity. It then checks that the old password no
 * longer logs in. Other tests check that the forgot link carries the typed phone and that a wrong
 * code is refused.
 */
package com.taltalio.healthlinyi.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.mine.activity.ChangeLoginPwdActivity;
import com.taltalio.healthlinyi.mine.activity.ForgetLoginPwdActivity;
import com.taltalio.healthlinyi.mine.activity.IdentifyCodeActivity;
import com.taltalio.healthlinyi.mine.activity.LoginActivity;
import com.taltalio.healthlinyi.mine.cache.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J12: a forgotten login password is reset with an SMS code (IdentifyCodeActivity →
 * ForgetLoginPwdActivity, from the login screen's "忘记密码"), and a known one is changed on
 * ChangeLoginPwdActivity, which logs the user out.
 */
public class J12_PasswordTest extends MineTestBase {

    private static void resetPassword(String phone, String newPass) {
        // The phone is passed as the "phone" extra, the same extra the login screen's forgot link
        // sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentifyCodeActivity.class).putExtra("phone", phone);
        IdentifyCodeActivity a = open(intent);
        // The code exists only after the identify button has asked for it, so newSmsCode wraps
        // that click.
        String code = newSmsCode(phone, () -> click(a, R.id.identify_code_identify));
        setText(a, R.id.reset_password_code, code);
        click(a, R.id.bt_next);
        ForgetLoginPwdActivity f = follow(a);
        setText(f, R.id.forget_login_pwd_new, newPass);
        setText(f, R.id.forget_login_pwd_confirm, newPass);
        click(f, R.id.btn_submit);
        assertEquals(LoginActivity.class.getName(), startedName(f));
    }

    @Test
    public void aForgottenPasswordIsResetAndAKnownOneChanged() {
        String phone = newPhone();
        register(phone);
        // Clearing the session makes the reset run logged out, as it does from the login screen.
        UserSession.getInstance().clearUserData();

        resetPassword(phone, "Abc12345");
        login(phone, "Abc12345");

        ChangeLoginPwdActivity c = open(ChangeLoginPwdActivity.class);
        setText(c, R.id.change_login_pwd_old, "Abc12345");
        setText(c, R.id.change_login_pwd_new, "Xyz12345");
        setText(c, R.id.change_login_pwd_confirm, "Xyz12345");
        // The change is submitted with the title bar's right button, not with a button in the
        // form.
        clickTitleRight(c);
        assertEquals(LoginActivity.class.getName(), startedName(c));
        // Changing the password ends the session, so the next step must log in again.
        assertEquals(false, UserSession.getInstance().isLoggedIn());
        login(phone, "Xyz12345");
        // A non-success code for the old password shows that the change reached the server.
        assertNotEquals("000000", call("portal.app.login", params("phone", phone, "password", "Abc12345")).getRespCode());
    }

    @Test
    public void theForgotLinkOnTheLoginScreenCarriesThePhone() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.btn_password_login);
        ((com.taltalio.healthlinyi.weight.edittext.DropEditText) view(login, R.id.login_username)).getEditText().setText(PHONE);
        click(login, R.id.login_forget_password);
        // started waits for the next started intent, with a limit of 3000.
        Intent next = started(login, 3000);
        assertEquals(IdentifyCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("phone"));
    }

    @Test
    public void aWrongCodeIsRefused() {
        String phone = newPhone();
        register(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentifyCodeActivity.class).putExtra("phone", phone);
        IdentifyCodeActivity a = open(intent);
        click(a, R.id.identify_code_identify);
        waitToast("短信发送成功");
        // Picks a code that differs from the one sent: "111111" if the sent code is "000000",
        // otherwise "000000".
        setText(a, R.id.reset_password_code, "000000".equals(smsCode(phone)) ? "111111" : "000000");
        click(a, R.id.bt_next);
        waitToast("验证码错误或已失效");
    }
}
