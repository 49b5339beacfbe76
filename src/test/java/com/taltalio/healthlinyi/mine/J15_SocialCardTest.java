package com.taltalio.healthlinyi.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.mine.activity.AccountInfoActivity;
import com.taltalio.healthlinyi.mine.activity.ChangeSbcardActivity;
import com.taltalio.healthlinyi.mine.activity.ConfirmationInfoActivity;
import com.taltalio.healthlinyi.mine.cache.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J15: the social-security card row of the account screen leads to switching the bound card (a
 * picker of the cards found for the user's ID) and to changing its number; an unchanged number
 * is refused on the device.
 */
public class J15_SocialCardTest extends MineTestBase {

    @Test
    public void switchTheBoundCard() {
        login();
        AccountInfoActivity a = open(AccountInfoActivity.class);
        click(a, R.id.ll_account_info_si_card);
        ConfirmationInfoActivity c = follow(a);
        assertTrue(screen(c).contains("您已绑定社保卡"));
        click(c, R.id.bt_do_modify);
        waitFor("card picker", () -> screen(c).contains("更换卡号"));
        click(c, R.id.btn_source_num_confirm);
        waitToast("社保卡绑定成功");
        assertEquals(AccountInfoActivity.class.getName(), startedName(c));
    }

    @Test
    public void theCurrentNumberIsNotAccepted() {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeSbcardActivity.class).putExtra("tn", "x");
        ChangeSbcardActivity s = open(intent);
        assertEquals("原社保卡号:" + UserSession.getInstance().getEhcCardNo(), text(s, R.id.change_sbcard_bfcard));
        setText(s, R.id.change_sbcard_afcard, UserSession.getInstance().getCurrentCardNo());
        clickTitleRight(s);
        waitToast("请输入新的社保卡");
    }
}
