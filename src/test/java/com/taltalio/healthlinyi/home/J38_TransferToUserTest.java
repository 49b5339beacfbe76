/*
 * Tests the transfer-to-user flow and provides transferHub, which opens the all-services menu,
 * taps "转账" and returns the transfer hub. The first test waits for the hub's recent partners and
 * opens the person transfer. It enters a phone number and waits for the payee lookup. It then
 * enters an amount, presses the title action and types the pay password, and checks the success
 * intent and page. The other two tests start on the person screen directly. One checks that a
 * failed lookup clears the earlier payee. The other checks that a wrong pay password brings a
 * toast and starts no next screen.
 */
package com.taltalio.healthlinyi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.activity.AllServiceActivity;
import com.taltalio.healthlinyi.home.activity.SuccessActivity;
import com.taltalio.healthlinyi.home.activity.TransferListActivity;
import com.taltalio.healthlinyi.home.activity.TransferPersonActivity;
import com.taltalio.healthlinyi.home.bean.Success;
import com.taltalio.healthlinyi.utils.AppPrefs;

import org.junit.Test;

/**
 * J38: the "转账" service (a server menu naming TransferListActivity) lists recent partners; a
 * transfer to another user, found by phone, is paid with the pay password and shown as done.
 */
public class J38_TransferToUserTest extends HomeTestBase {

    /**
     * Static and package-private so the family, withdraw and receive-code tests reuse it, each
     * after its own login(). The guide-view preference is turned off before the menu is launched.
     */
    static TransferListActivity transferHub() {
        AppPrefs.saveShowGuideView(false);
        AllServiceActivity all = launch(AllServiceActivity.class);
        View transfer = waitForText(all, "转账");
        tap(transfer);
        return follow(all);
    }

    @Test
    public void transferToAnotherUserByPhone() {
        login();
        TransferListActivity hub = transferHub();
        final ListView recent = hub.findViewById(R.id.transfer_list_recent);
        // The hub loads its recent partners asynchronously; waiting confirms that the load
        // finished before the transfer button is used.
        waitFor("recent partners", () -> recent.getAdapter().getCount() > 0);

        hub.findViewById(R.id.transfer_list_transfer).performClick();
        TransferPersonActivity person = follow(hub);
        ((EditText) person.findViewById(R.id.transfer_person_account)).setText("13605397007");
        final TextView payee = person.findViewById(R.id.transfer_person_name);
        waitFor("the payee", () -> payee.getText().toString().startsWith("刘洋"));
        ((EditText) person.findViewById(R.id.transfer_person_amount)).setText("12.5");
        // The transfer is submitted from the title-bar text, and the pay password is then typed to
        // authorise it.
        tapTitleText(person, "转账");
        typePayPassword(PAY_PASSWORD);

        Intent done = nextStarted(person);
        assertEquals(SuccessActivity.class.getName(), done.getComponent().getClassName());
        // The success page's content travels as a Serializable Success under "successBean", so the
        // title can be checked before the page is launched.
        Success success = (Success) done.getSerializableExtra("successBean");
        assertEquals("转账成功", success.getTitle());
        SuccessActivity page = launch(done);
        // Either amount format passes: "12.5元" as typed or "12.50元" with two decimals.
        assertTrue(findByText(page.getWindow().getDecorView(), "12.5元") != null
                || findByText(page.getWindow().getDecorView(), "12.50元") != null);
    }

    @Test
    public void anotherNumberDropsTheFormerPayee() {
        login();
        TransferPersonActivity person = launch(TransferPersonActivity.class);
        EditText account = person.findViewById(R.id.transfer_person_account);
        account.setText("13605397007");
        final TextView payee = person.findViewById(R.id.transfer_person_name);
        waitFor("the payee", () -> payee.getText().toString().startsWith("刘洋"));
        // Replacing the number with one whose lookup fails must empty the payee field, not leave
        // the earlier name showing.
        account.setText("13605397999");
        waitFor("the failed lookup", () -> "获取用户失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("", payee.getText().toString());
    }

    @Test
    public void aWrongPayPasswordIsRefused() {
        login();
        TransferPersonActivity person = launch(TransferPersonActivity.class);
        ((EditText) person.findViewById(R.id.transfer_person_account)).setText("13605397007");
        final TextView payee = person.findViewById(R.id.transfer_person_name);
        waitFor("the payee", () -> payee.getText().toString().startsWith("刘洋"));
        ((EditText) person.findViewById(R.id.transfer_person_amount)).setText("1");
        tapTitleText(person, "转账");
        typePayPassword("000000");
        waitFor("the refusal", () -> "转账失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // No started activity means no success page followed the refused payment.
        assertEquals(null, org.robolectric.Shadows.shadowOf(person).peekNextStartedActivity());
    }
}
