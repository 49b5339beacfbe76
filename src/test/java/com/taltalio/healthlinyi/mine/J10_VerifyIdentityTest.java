/*
 * Tests identity checks after sign-up. Choosing name and ID on SigninVerifyTypeActivity opens
 * VerifyByNameAndId. There a name, a fresh ID number and an SMS code sent to the account's phone
 * lead to ReceiveEhCardActivity, and the bind state turns to 2. Other tests check that an
 * ill-formed ID number leaves the account unchanged, and that the Alipay way asks for the app.
 */
package com.taltalio.healthlinyi.mine;

import static org.junit.Assert.assertEquals;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.activity.ReceiveEhCardActivity;
import com.taltalio.healthlinyi.home.activity.VerifyByNameAndId;
import com.taltalio.healthlinyi.mine.activity.SigninVerifyTypeActivity;
import com.taltalio.healthlinyi.mine.cache.UserSession;

import org.junit.Test;

/**
 * J10: after sign-up the user verifies name and ID number (with an SMS code to the account's
 * phone) and receives the e-health card; the Alipay way needs the Alipay app.
 */
public class J10_VerifyIdentityTest extends MineTestBase {

    @Test
    public void nameAndIdGiveTheCard() {
        String phone = newPhone();
        register(phone);
        SigninVerifyTypeActivity type = open(SigninVerifyTypeActivity.class);
        click(type, R.id.ll_verify_type_id);
        VerifyByNameAndId a = follow(type);
        setText(a, R.id.et_verify_name, "赵明");
        setText(a, R.id.et_verify_id_no, newIdNo());
        // The SMS code is known only after the send button is clicked, so newSmsCode wraps that
        // click.
        String code = newSmsCode(phone, () -> click(a, R.id.ic_verify_send_code));
        waitToast("验证码已发送，请注意查收");
        setText(a, R.id.et_verify_sms_code, code);
        click(a, R.id.bt_verify_submit);

        assertEquals(ReceiveEhCardActivity.class.getName(), startedName(a));
        // The bind state is polled rather than read once, since it may change after the new screen
        // has started.
        waitFor("session with the new card", () -> UserSession.getInstance().getCardBindState() == 2);
        assertEquals("赵明", UserSession.getInstance().getDisplayName());
    }

    @Test
    public void aWrongIdNumberIsRefusedOnTheDevice() {
        register(newPhone());
        VerifyByNameAndId a = open(VerifyByNameAndId.class);
        setText(a, R.id.et_verify_name, "赵明");
        // Seventeen digits, one short of an 18-digit ID number, so the screen refuses it and the
        // bind state stays 1.
        setText(a, R.id.et_verify_id_no, "37130219900101123");
        setText(a, R.id.et_verify_sms_code, "123456");
        click(a, R.id.bt_verify_submit);
        pause(200);
        assertEquals(1, UserSession.getInstance().getCardBindState());
    }

    @Test
    public void alipayNeedsTheAlipayApp() {
        register(newPhone());
        SigninVerifyTypeActivity type = open(SigninVerifyTypeActivity.class);
        click(type, R.id.rl_verify_type_alipay);
        // No Alipay app is installed in the test environment, so the click only shows the install
        // toast.
        waitToast("请先安装支付宝");
    }
}
