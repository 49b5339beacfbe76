/*
 * Checks the home-address screen. Save stays off while nothing is typed. A valid address is saved,
 * then read back from the server's card info and into a reopened screen. A two-character address
 * is refused by the length rule.
 */
package com.taltalio.healthlinyi.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.bean.MedicalCardDTO;
import com.taltalio.healthlinyi.mine.activity.AddressMaintainActivity;
import com.taltalio.healthlinyi.net.utils.ResponseParser;

import org.junit.Test;

/**
 * J25: "家庭地址" shows the card's stored address and saves a new one (3 to 100 characters).
 */
public class J25_AddressTest extends MineTestBase {

    @Test
    public void editTheHomeAddress() {
        newCardHolder("杨帆");
        AddressMaintainActivity a = open(AddressMaintainActivity.class);
        assertTrue("the tip is shown", text(a, R.id.tv_tip).contains("家庭住址"));
        // Typing enables save, not the click, as the next check shows.
        assertFalse("nothing stored yet: save is off", view(a, R.id.btn_save).isEnabled());

        setText(a, R.id.et_address, "临沂市兰山区");
        assertTrue(view(a, R.id.btn_save).isEnabled());
        click(a, R.id.btn_save);
        waitToast("提交成功");
        waitFor("closed", a::isFinishing);
        // The card info is read straight from the server to prove the save reached it, not only
        // the screen.
        MedicalCardDTO card = ResponseParser.parse(call("portal.app.ehcInfo", params()), MedicalCardDTO.class);
        assertEquals("临沂市兰山区", card.getAddress());

        AddressMaintainActivity again = open(AddressMaintainActivity.class);
        waitFor("stored address shown", () -> "临沂市兰山区".equals(text(again, R.id.et_address)));
    }

    @Test
    public void aTooShortAddressIsRefused() {
        newCardHolder("杨帆");
        AddressMaintainActivity a = open(AddressMaintainActivity.class);
        // Two characters is one below the minimum of 3, so the save is refused.
        setText(a, R.id.et_address, "临沂");
        click(a, R.id.btn_save);
        waitToast("请至少输入3个字符");
    }
}
