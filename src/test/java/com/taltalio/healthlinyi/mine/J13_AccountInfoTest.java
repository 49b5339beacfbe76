/*
 * Checks AccountInfoActivity against the logged-in main account: name, sex, level text, ID type,
 * phone, health card number and the masked ID and social card numbers. A second test makes a new
 * card holder and opens the card row to ConfirmationInfoActivity. It then confirms unbinding and
 * reads the card status back from the server.
 */
package com.taltalio.healthlinyi.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.mine.activity.AccountInfoActivity;
import com.taltalio.healthlinyi.mine.activity.ConfirmationInfoActivity;

import org.junit.Test;

/**
 * J13: the account screen shows the user's details (name, level, masked ID, phone, cards) and its
 * e-health-card row leads to unbinding the card.
 */
public class J13_AccountInfoTest extends MineTestBase {

    @Test
    public void theDetailsAreShown() {
        login();
        AccountInfoActivity a = open(AccountInfoActivity.class);
        assertEquals("张建国", text(a, R.id.account_info_name));
        assertEquals("男", text(a, R.id.account_info_sex));
        assertEquals("高级实名", text(a, R.id.user_level));
        assertEquals("身份证", text(a, R.id.tv_id_type_name));
        String idNo = text(a, R.id.account_info_idno);
        // The masked ID is checked by its first and last characters and a '*'; the hidden middle
        // is not compared.
        assertTrue(idNo, idNo.startsWith("3") && idNo.contains("*") && idNo.endsWith("4"));
        // Spaces are removed before comparing, so a grouped display of the phone still matches.
        assertTrue(text(a, R.id.account_info_phone).replace(" ", "").equals(PHONE));
        assertEquals("3713000000201", text(a, R.id.account_info_sbcard));
        assertTrue("the social card number is masked", text(a, R.id.tv_account_info_si_card).contains("*"));
        assertEquals(View.VISIBLE, view(a, R.id.account_info_identify).getVisibility());
    }

    @Test
    public void theHealthCardCanBeUnbound() {
        // Unbinding is done on a new card holder, not on the main account that other tests read.
        newCardHolder("钱坤");
        AccountInfoActivity a = open(AccountInfoActivity.class);
        click(a, R.id.account_info_sbcard_layout);
        ConfirmationInfoActivity c = follow(a);
        assertTrue(screen(c).contains("您已绑定电子健康卡"));
        click(c, R.id.bt_unbind_si_card);
        // "解除" confirms the dialog that the unbind button opened.
        clickText(c, "解除");
        waitToast("电子健康卡解绑成功");
        assertEquals(AccountInfoActivity.class.getName(), startedName(c));
        // The card is read straight from portal.app.ehcInfo; after unbinding its status must be
        // "02".
        com.taltalio.healthlinyi.home.bean.MedicalCardDTO card = com.taltalio.healthlinyi.net.utils.ResponseParser.parse(
                call("portal.app.ehcInfo", params()), com.taltalio.healthlinyi.home.bean.MedicalCardDTO.class);
        assertEquals("02", card.getStatus());
    }
}
