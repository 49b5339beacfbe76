package com.taltalio.healthlinyi.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.family.activity.FamilyListActivity;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.utils.event.Message2;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/**
 * J59: "我的家人" lists the family members (name with the relation, masked card) and their count,
 * which is also stored for the intro screen. A Message2 whose what is REQUEST_FOR_SWITCH (101)
 * closes the list.
 */
public class J59_FamilyListTest extends FamilyTestBase {

    @Test
    public void showsTheMembersWithTheirCount() {
        login();
        int count = families().size();
        FamilyListActivity list = launch(FamilyListActivity.class);
        waitForText(list, "张志强(父亲)");
        String shown = text(list);
        assertTrue(shown, shown.contains("张欣怡(女儿)"));
        assertTrue(shown, shown.contains("3713*****0202"));
        assertEquals(String.valueOf(count), ((TextView) list.findViewById(R.id.tv_associated_num)).getText().toString());
        assertEquals(count, AppPrefs.getFamilyMemberCount());
    }

    @Test
    public void theSwitchMessageClosesTheList() {
        login();
        FamilyListActivity list = launch(FamilyListActivity.class);
        waitForText(list, "张志强(父亲)");
        EventBus.getDefault().post(new Message2(FamilyListActivity.REQUEST_FOR_SWITCH));
        idle();
        assertTrue(list.isFinishing());
    }
}
