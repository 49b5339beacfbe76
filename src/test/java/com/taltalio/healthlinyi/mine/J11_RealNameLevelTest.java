package com.taltalio.healthlinyi.mine;

import static org.junit.Assert.assertEquals;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.activity.RealNameVerifyActivity;
import com.taltalio.healthlinyi.home.activity.RealNameVerifyStepActivity;
import com.taltalio.healthlinyi.home.activity.RealNameVerifySuccessActivity;
import com.taltalio.healthlinyi.mine.activity.AccountInfoActivity;
import com.taltalio.healthlinyi.mine.cache.UserSession;

import org.junit.Test;

/**
 * J11: a card holder below the advanced level raises it from the account screen's identity row:
 * bank card plus SMS code (RealNameVerifyStepActivity) gives level 3.
 */
public class J11_RealNameLevelTest extends MineTestBase {

    @Test
    public void bankCardAndSmsRaiseTheLevel() {
        // a sign-up with a scanned card (王磊) starts at level 2
        String phone = newPhone();
        register(phone, "E3713000000208");
        assertEquals(2, UserSession.getInstance().getCertLevel2());

        AccountInfoActivity account = open(AccountInfoActivity.class);
        click(account, R.id.account_info_identify);
        RealNameVerifyActivity verify = follow(account);
        click(verify, R.id.ll_verify_type_bank_card);
        RealNameVerifyStepActivity step = follow(verify);
        setText(step, R.id.et_bank, "6228480402564890125");
        setText(step, R.id.et_phone_num, phone);
        String code = newSmsCode(phone, () -> click(step, R.id.identify_btn));
        setText(step, R.id.et_verify_code, code);
        click(step, R.id.verify_bank_submit);

        assertEquals(RealNameVerifySuccessActivity.class.getName(), startedName(step));
        waitFor("level 3 in the session", () -> UserSession.getInstance().getCertLevel2() == 3);
        assertEquals("高级实名", UserSession.getInstance().getCertLevelText());
    }
}
