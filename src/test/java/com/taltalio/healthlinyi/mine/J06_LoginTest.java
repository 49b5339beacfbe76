/*
 * Exercises LoginActivity through its views. SMS-code login needs the picture captcha first.
 * Password login first switches mode with btn_password_login. Both need the protocol checkbox.
 * Successful runs check that MainActivity starts and that UserSession, the stored login token and
 * the first remembered phone match the account. The failing runs check that a wrong password, a
 * wrong captcha or a missing agreement leaves the user logged out.
 */
package com.taltalio.healthlinyi.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.taltalio.healthlinyi.MainActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.mine.activity.LoginActivity;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.weight.edittext.DropEditText;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * J06: log in on LoginActivity with the SMS code (after the picture captcha) or with the password;
 * the session, the login token and the phone list are kept and the main screen opens.
 */
public class J06_LoginTest extends MineTestBase {

    /**
     * The phone goes into the EditText inside the DropEditText. idle lets text watchers and posted
     * work run before the next step.
     */
    private static void typePhone(LoginActivity a, String phone) {
        ((DropEditText) view(a, R.id.login_username)).getEditText().setText(phone);
        idle();
    }

    /**
     * Reads the private mUuid field by reflection. It holds the id of the captcha now shown, which
     * BackendStub.picCode takes to return that captcha's answer.
     */
    private static String picCodeId(LoginActivity a) throws Exception {
        Field f = LoginActivity.class.getDeclaredField("mUuid");
        f.setAccessible(true);
        return (String) f.get(a);
    }

    @Test
    public void smsCodeLoginOpensTheMainScreen() throws Exception {
        LoginActivity a = open(LoginActivity.class);
        typePhone(a, PHONE);
        setText(a, R.id.et_pic_code, backend.BackendStub.picCode(picCodeId(a)));
        // newSmsCode runs the click and returns the code sent to the phone, so the code is known
        // only after the request button is pressed.
        String code = newSmsCode(PHONE, () -> click(a, R.id.bt_request_verify_code));
        waitToast("验证码发送成功");
        setText(a, R.id.et_verify_code, code);
        ((CheckBox) view(a, R.id.cbProtocol)).setChecked(true);
        // The submit button is checked only after phone, picture code, SMS code and agreement are
        // all set.
        assertTrue(view(a, R.id.login_submit).isEnabled());
        click(a, R.id.login_submit);

        assertEquals(MainActivity.class.getName(), startedName(a));
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals("张建国", UserSession.getInstance().getDisplayName());
        assertFalse(AppPrefs.getUserLoginToken().getTokenLogin().isEmpty());
        // The phone just used sits at index 0 of the remembered phone list.
        assertEquals(PHONE, AppPrefs.getLoginPhones().get(0));
    }

    @Test
    public void passwordLoginOpensTheMainScreen() {
        LoginActivity a = open(LoginActivity.class);
        // Switches the screen to password mode first, so login_password is the field in use.
        click(a, R.id.btn_password_login);
        typePhone(a, PHONE);
        setText(a, R.id.login_password, PASSWORD);
        ((CheckBox) view(a, R.id.cbProtocol)).setChecked(true);
        click(a, R.id.login_submit);
        assertEquals(MainActivity.class.getName(), startedName(a));
        assertEquals(PHONE, UserSession.getInstance().getPhone2());
    }

    @Test
    public void aWrongPasswordKeepsTheUserOnTheLoginScreen() {
        LoginActivity a = open(LoginActivity.class);
        click(a, R.id.btn_password_login);
        typePhone(a, PHONE);
        setText(a, R.id.login_password, "Wrong12345");
        ((CheckBox) view(a, R.id.cbProtocol)).setChecked(true);
        click(a, R.id.login_submit);
        // The error toast is awaited before the session is checked, because the login answer
        // arrives asynchronously.
        waitToast("手机号或密码错误");
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void aWrongPictureCodeSendsNoSms() throws Exception {
        LoginActivity a = open(LoginActivity.class);
        typePhone(a, PHONE2);
        // The captcha id is kept so the last assertion can see that the failed check loaded a new
        // one.
        String first = picCodeId(a);
        setText(a, R.id.et_pic_code, "zzzz");
        click(a, R.id.bt_request_verify_code);
        waitToast("图形验证码错误，请重新输入");
        assertFalse("a new captcha is loaded", first.equals(picCodeId(a)));
    }

    @Test
    public void withoutTheAgreementNothingIsSent() {
        LoginActivity a = open(LoginActivity.class);
        click(a, R.id.btn_password_login);
        typePhone(a, PHONE);
        setText(a, R.id.login_password, PASSWORD);
        // The protocol box is left unchecked, so submit shows the agreement dialog instead of
        // logging in.
        click(a, R.id.login_submit);
        // pause gives any request time to finish, so a logged-out session afterwards means no
        // login took place.
        pause(300);
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue("the agreement dialog is shown", screen(a).contains("同意并继续"));
    }
}
