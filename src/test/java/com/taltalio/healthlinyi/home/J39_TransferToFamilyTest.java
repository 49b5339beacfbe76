/*
 * Tests a transfer to a family account, starting from the transfer hub. The hub opens the family
 * transfer screen, and its icon starts the family list, whose intent is kept. The list is launched
 * from that intent and laid out by hand, and tapping its first row sets RESULT_OK. That result is
 * then fed back to the family transfer screen. The filled-in account is checked, and the payment
 * is made with an amount, the title action and the pay password.
 */
package com.taltalio.healthlinyi.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.activity.SuccessActivity;
import com.taltalio.healthlinyi.home.activity.TransferFamilyActivity;
import com.taltalio.healthlinyi.home.activity.TransferFamilyListActivity;
import com.taltalio.healthlinyi.home.activity.TransferListActivity;
import com.taltalio.healthlinyi.home.bean.Success;
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;

import org.junit.Test;

/**
 * J39: from the transfer hub, a family account is picked from the family list and paid with the
 * pay password.
 */
public class J39_TransferToFamilyTest extends HomeTestBase {

    @Test
    public void transferToAFamilyAccount() {
        login();
        TransferListActivity hub = J38_TransferToUserTest.transferHub();
        hub.findViewById(R.id.transfer_list_family).performClick();
        TransferFamilyActivity family = follow(hub);
        family.findViewById(R.id.transfer_family_icon).performClick();
        // The picker intent is kept so its result can later be delivered to the family screen
        // against the same request.
        Intent pick = nextStarted(family);
        assertEquals(TransferFamilyListActivity.class.getName(), pick.getComponent().getClassName());

        TransferFamilyListActivity list = launch(pick);
        RecyclerViewWithRefresh members = list.findViewById(R.id.transfer_family_list);
        final RecyclerView rv = findRecycler(members);
        waitFor("the family accounts", () -> rv.getAdapter().getItemCount() > 0);
        // The list is measured and laid out here because the test does not lay it out by itself.
        // Without a 1080×1920 layout, findViewHolderForAdapterPosition(0) would have no holder to
        // click.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The picker's result intent is handed to the family screen as if the picker had returned,
        // which fills in the account field checked next.
        shadowOf(family).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        TextView account = family.findViewById(R.id.transfer_family_account);
        assertEquals(true, account.getText().length() > 0);

        ((EditText) family.findViewById(R.id.transfer_family_amount)).setText("20");
        tapTitleText(family, "转账");
        typePayPassword(PAY_PASSWORD);
        Intent done = nextStarted(family);
        assertEquals(SuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("转账成功", ((Success) done.getSerializableExtra("successBean")).getTitle());
    }

    /**
     * Depth-first search for the first RecyclerView, the view itself included, which is needed
     * because RecyclerViewWithRefresh wraps the list. It returns null when none is found.
     */
    private static RecyclerView findRecycler(android.view.View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
