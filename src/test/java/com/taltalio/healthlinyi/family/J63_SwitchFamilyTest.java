package com.taltalio.healthlinyi.family;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.family.activity.FamilyListActivity;
import com.taltalio.healthlinyi.mine.cache.UserSession;

import org.junit.Test;

/**
 * J63: "切换" on a member's row asks to take over the member's account; confirming switches the
 * session to the member's card and logs in again; the login's success message (101, the
 * list's REQUEST_FOR_SWITCH) closes the list.
 */
public class J63_SwitchFamilyTest extends FamilyTestBase {

    @Test
    public void takeOverAMemberAccount() {
        login();
        String member = String.valueOf(family("张志强").getMedicalCardDTO().getId());
        FamilyListActivity list = launch(FamilyListActivity.class);
        waitForText(list, "张志强(父亲)");
        View row = J62_EditFamilyRelationTest.listRow(list, "张志强");
        row.findViewById(R.id.tv_family_list_switch).performClick();
        waitForText(list, "您确认要接管张志强的账户吗");
        clickText(list, "接管");

        waitFor("the list to close", list::isFinishing);
        assertEquals(member, UserSession.getInstance().getCurrentCardId());
    }
}
