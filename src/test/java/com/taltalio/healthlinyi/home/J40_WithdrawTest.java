/*
 * Tests withdrawal from the wallet to the default bank card, reached through the transfer hub. The
 * cash screen loads the default card, shows the account holder's name and takes an amount. It then
 * sends the success page after the pay password. A second test opens the cash screen directly and
 * checks that the tip row adds a fragment. Both tests set the cash-tip preference to true before
 * the screen opens.
 */
package com.taltalio.healthlinyi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.activity.CashActivity;
import com.taltalio.healthlinyi.home.activity.SuccessActivity;
import com.taltalio.healthlinyi.home.activity.TransferListActivity;
import com.taltalio.healthlinyi.home.bean.Success;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;

import org.junit.Test;

/**
 * J40: from the transfer hub, part of the wallet balance goes to the default bank card, paid with
 * the pay password.
 */
public class J40_WithdrawTest extends HomeTestBase {

    @Test
    public void withdrawToTheDefaultBankCard() {
        login();
        AppPrefs.saveHasCashTip(true);
        TransferListActivity hub = J38_TransferToUserTest.transferHub();
        hub.findViewById(R.id.transfer_list_bankup).performClick();
        CashActivity cash = follow(hub);
        final TextView card = cash.findViewById(R.id.cash_card_name);
        // The default card is fetched asynchronously, and an empty card name means the screen is
        // not ready for input yet.
        waitFor("the default card", () -> card.getText().length() > 0);
        assertEquals("张建国", ((TextView) cash.findViewById(R.id.cash_name)).getText().toString());
        ((ClearEditText) cash.findViewById(R.id.cash_balance)).setText("100");
        tapTitleText(cash, "完成");
        typePayPassword(PAY_PASSWORD);
        Intent done = nextStarted(cash);
        assertEquals(SuccessActivity.class.getName(), done.getComponent().getClassName());
        Success success = (Success) done.getSerializableExtra("successBean");
        assertEquals("提现到银行卡成功", success.getTitle());
        // The success object carries a message list as well as its title, and this check requires
        // at least one entry.
        assertTrue(success.getMessage().size() > 0);
    }

    @Test
    public void theTipButtonShowsTheNotice() {
        login();
        AppPrefs.saveHasCashTip(true);
        CashActivity cash = launch(CashActivity.class);
        final TextView card = cash.findViewById(R.id.cash_card_name);
        waitFor("the default card", () -> card.getText().length() > 0);
        // the tip row is wired by the ViewBinding (cash_tip), as the @OnClick now says too
        cash.findViewById(R.id.cash_tip).performClick();
        idle();
        // After idle(), the tip's notice shows up as at least one fragment in the activity's
        // support fragment manager.
        assertTrue(cash.getSupportFragmentManager().getFragments().size() > 0);
    }
}
