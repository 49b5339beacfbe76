/*
 * Covers the two ways out from AccountInfoActivity. Logout is confirmed with "退出", and the test
 * then checks for the login screen, a logged-out session and no saved token. Account deletion runs
 * on a freshly registered phone and is confirmed with "注销账号". A direct portal.app.login call then
 * proves the deletion: the server answers that the phone is not registered.
 */
package com.taltalio.healthlinyi.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.mine.activity.AccountInfoActivity;
import com.taltalio.healthlinyi.mine.activity.LoginActivity;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.utils.AppPrefs;

import org.junit.Test;

/**
 * J08: "退出登录" on the account screen ends the session (server and device) and opens the login
 * screen; "注销账号" deletes the account after a confirmation.
 */
public class J08_LogoutTest extends MineTestBase {

    @Test
    public void logoutEndsTheSessionAndOpensLogin() {
        login(PHONE2, PASSWORD);
        AccountInfoActivity a = open(AccountInfoActivity.class);
        click(a, R.id.login_out);
        clickText(a, "退出");
        assertEquals(LoginActivity.class.getName(), startedName(a));
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals("no login token is kept", null, AppPrefs.getUserLoginToken());
    }

    @Test
    public void cancellingTheAccountDeletesIt() {
        String phone = newPhone();
        // A new account is the one deleted, so no other test account is affected.
        register(phone);
        AccountInfoActivity a = open(AccountInfoActivity.class);
        click(a, R.id.tvLogoff);
        clickText(a, "注销账号");
        assertEquals(LoginActivity.class.getName(), startedName(a));
        assertFalse(UserSession.getInstance().isLoggedIn());
        // Any password works here, because the answer must name the phone as unregistered and not
        // report a wrong password.
        XBaseResponse again = call("portal.app.login", params("phone", phone, "password", "x"));
        // "000000" is the success code, so any other code means the login was refused.
        assertNotEquals("000000", again.getRespCode());
        assertEquals("该手机号尚未注册", again.getRespMsg());
    }
}
