/*
 * Checks the security screen's loss report and loss lift against the card status the session
 * holds. The report screen needs two presses of the same button to reach its final step. The lift
 * screen takes the ID and the unmasked card number, which are read from the session before any
 * screen opens. The status moves to 02 after the report and to 01 after the lift.
 */
package com.taltalio.healthlinyi.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.mine.activity.LossLiftActivity;
import com.taltalio.healthlinyi.mine.activity.LossSetActivity;
import com.taltalio.healthlinyi.mine.activity.SafeSettingActivity;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.utils.mask.MaskUtil;

import org.junit.Test;

/**
 * J18: the security screen (a server menu item names it) reports the card lost in two steps and
 * lifts the loss with the ID and card numbers.
 */
public class J18_LossReportTest extends MineTestBase {

    @Test
    public void theSecurityScreenIsAServerMenuItem() {
        // The menu reply is turned into a string and searched for the class name, so the check
        // holds whatever form the param takes.
        String menus = String.valueOf(call("portal.app.getEditPageMenusByUser", params()).getParam());
        assertTrue(menus.contains(SafeSettingActivity.class.getName()));
    }

    @Test
    public void reportTheCardLostThenLiftIt() {
        newCardHolder("陈晨");
        String cardNo = UserSession.getInstance().getLoginInfo().getCurrentMedicalCardDTO().getCardNo();
        SafeSettingActivity safe = open(SafeSettingActivity.class);
        click(safe, R.id.safe_set_loss);
        LossSetActivity loss = follow(safe);
        // The shown text must equal a single pass of maskDottedId over the raw number; masking an
        // already masked value would not match.
        assertEquals("the card number is masked once", MaskUtil.maskDottedId(cardNo), text(loss, R.id.loss_gray_light_tv));
        click(loss, R.id.loss_bt);
        click(loss, R.id.loss_bt);
        waitFor("step 3", () -> "挂失成功".equals(text(loss, R.id.loss_blue_tv)));
        assertEquals("02", UserSession.getInstance().getStatus());

        // Reuses the security screen opened before the report instead of opening a new one.
        click(safe, R.id.safe_set_disloss);
        LossLiftActivity lift = follow(safe);
        assertEquals("解除挂失", text(lift, R.id.loss_blue_tv));
        setText(lift, R.id.loss_set_idno, UserSession.getInstance().getIdNo());
        setText(lift, R.id.loss_set_card, cardNo);
        click(lift, R.id.loss_bt);
        waitFor("lifted", () -> "解除成功".equals(text(lift, R.id.loss_blue_tv)));
        assertEquals("01", UserSession.getInstance().getStatus());
    }
}
