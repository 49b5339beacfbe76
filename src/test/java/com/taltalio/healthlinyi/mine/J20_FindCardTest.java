package com.taltalio.healthlinyi.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltalio.healthlinyi.MainActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.mine.activity.FindCardActivity;

import org.junit.Test;

/**
 * J20: "找回账户" (a server menu item) finds back the social-security-card account: name, ID,
 * social card, bank card and phone are checked with an SMS code, then the user is signed in again
 * and the main screen opens.
 */
public class J20_FindCardTest extends MineTestBase {

    @Test
    public void findBackTheAccount() {
        String menus = String.valueOf(call("portal.app.getEditPageMenusByUser", params()).getParam());
        assertTrue(menus.contains(FindCardActivity.class.getName()));

        login();
        FindCardActivity a = open(FindCardActivity.class);
        setText(a, R.id.find_card_name, "张建国");
        setText(a, R.id.find_card_idno, ID_NO);
        setText(a, R.id.find_card_card, "D37130001201");
        setText(a, R.id.find_card_bankno, "6228480402564890018");
        setText(a, R.id.find_card_phone, PHONE);
        String code = newSmsCode(PHONE, () -> click(a, R.id.find_card_identify));
        waitToast("发送成功");
        setText(a, R.id.find_card_code, code);
        clickTitleRight(a);
        assertEquals(MainActivity.class.getName(), startedName(a));
    }

    @Test
    public void someoneElsesIdIsRefused() {
        login();
        FindCardActivity a = open(FindCardActivity.class);
        setText(a, R.id.find_card_name, "李四");
        setText(a, R.id.find_card_idno, ID_NO);
        setText(a, R.id.find_card_card, "D37130001201");
        setText(a, R.id.find_card_bankno, "6228480402564890018");
        setText(a, R.id.find_card_phone, PHONE);
        click(a, R.id.find_card_identify);
        waitToast("发送失败");
    }
}
