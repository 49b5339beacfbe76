package com.taltalio.healthlinyi.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.mine.activity.ChangeTranPwdActivity;
import com.taltalio.healthlinyi.mine.activity.ResetTranPwdActivity;

import org.junit.Test;

/**
 * J17: a user without a payment password sets one (no old-password row), and a forgotten one is
 * reset with the ID number and an SMS code; the password leaves the device encrypted with the
 * token the server hands out (portal.app.fetchToken).
 */
public class J17_PayPasswordTest extends MineTestBase {

    @Test
    public void setThenResetThePayPassword() {
        String phone = newCardHolder("冯雪");
        ChangeTranPwdActivity set = open(ChangeTranPwdActivity.class);
        waitFor("no old-password row", () -> view(set, R.id.change_tran_pwd_old_layout).getVisibility() == View.GONE);
        setText(set, R.id.change_tran_pwd_new, "135790");
        setText(set, R.id.change_tran_pwd_confirm, "135790");
        clickTitleRight(set);
        waitToast("设置支付密码成功");
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertEquals("1", call("portal.app.queryUppInfo", params()).getParam() == null ? "" :
                com.taltalio.healthlinyi.net.utils.ResponseParser.parse(call("portal.app.queryUppInfo", params()),
                        com.taltalio.healthlinyi.home.bean.UppInfo.class).getCipherFlag());

        ResetTranPwdActivity reset = open(ResetTranPwdActivity.class);
        setText(reset, R.id.reset_idno, com.taltalio.healthlinyi.mine.cache.UserSession.getInstance().getIdNo());
        setText(reset, R.id.reset_password, "246810");
        setText(reset, R.id.reset_password_confirm, "246810");
        String code = newSmsCode(phone, () -> click(reset, R.id.reset_password_identify));
        setText(reset, R.id.reset_password_code, code);
        clickTitleRight(reset);
        waitToast("交易密码重置成功");
    }
}
