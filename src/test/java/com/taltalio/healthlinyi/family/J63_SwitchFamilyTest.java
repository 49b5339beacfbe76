package com.taltalio.healthlinyi.family;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.taltalio.healthlinyi.MainActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.family.activity.FamilyListActivity;
import com.taltalio.healthlinyi.mine.cache.UserSession;

import org.junit.Test;

/**
 * J63: "切换" on a member's row asks to take over the member's account; confirming switches the
 * session to the member's card, logs in again and opens the main screen. A login success alone
 * (the app-wide message) does not close the list.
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

        waitFor("the main screen", () -> {
            android.content.Intent next = org.robolectric.Shadows.shadowOf(list).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals(member, UserSession.getInstance().getCurrentCardId());
    }
}
