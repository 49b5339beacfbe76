/*
 * Drives the add-member screen three ways: from the family list's add button with an ID number and
 * name, by quick-adding a registry relative from the inline list, and with an ID number whose
 * check digit is wrong. Each test logs in, acts on the real views, then checks the next started
 * intent, the latest toast and the family lookup. The quick-add test unlinks its relative before
 * and after, so it starts with the relative not yet added and leaves that state for later runs.
 * The row helper is shared with the inline-relatives test.
 */
package com.taltalio.healthlinyi.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.family.activity.AddMemberActivity;
import com.taltalio.healthlinyi.family.activity.FamilyListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * J60: "添加成员" of the family list adds a member by ID number and name; at real-name level 3 the
 * registry relatives not yet added can be quick-added from the same screen.
 */
public class J60_AddMemberTest extends FamilyTestBase {

    @Test
    public void addByIdNumberAndNameFromTheFamilyList() {
        login();
        FamilyListActivity list = launch(FamilyListActivity.class);
        waitForText(list, "张志强(父亲)");
        list.findViewById(R.id.bt_add_members).performClick();
        // The add button's click must already have started the add screen, since this launches the
        // screen the list started.
        AddMemberActivity add = follow(list);

        String idNo = idNo("37132419900505123");
        ((EditText) add.findViewById(R.id.et_add_member_input_id)).setText(idNo);
        ((EditText) add.findViewById(R.id.et_add_member_input_name)).setText("赵新成");
        // Checking the button is enabled once both fields hold text makes a disabled button fail
        // here, not later as a missing started screen.
        assertTrue(add.findViewById(R.id.bt_add_member_submit).isEnabled());
        add.findViewById(R.id.bt_add_member_submit).performClick();

        Intent next = started(add);
        assertEquals(FamilyListActivity.class.getName(), next.getComponent().getClassName());
        // getBooleanExtra falls back to false, so a list started without the update extra fails
        // this check.
        assertTrue(next.getBooleanExtra("update", false));
        assertNotNull(family("赵新成"));
    }

    @Test
    public void quickAddARegistryRelative() {
        login();
        unlink("李秀英");
        AddMemberActivity add = launch(AddMemberActivity.class);
        final RecyclerView rv = add.findViewById(R.id.rv_add_member_inline_summary);
        // The quick-add list fills after the screen opens, so the test waits for it to be visible
        // and hold the relative's row instead of reading it at once.
        waitFor("the quick-add list", () -> rv.getVisibility() == View.VISIBLE && row(rv, "李秀英") != null);
        View status = row(rv, "李秀英").findViewById(R.id.bt_family_inline_status);
        assertEquals("快速添加", ((android.widget.TextView) status).getText().toString());
        status.performClick();

        waitFor("added", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is looked up again after the toast; its status turning to view shows the adapter
        // refreshed that row.
        assertEquals("查看", ((android.widget.TextView) row(rv, "李秀英").findViewById(R.id.bt_family_inline_status)).getText().toString());
        assertNotNull(family("李秀英"));
        unlink("李秀英");
    }

    @Test
    public void aWrongIdNumberIsRefusedBeforeAnyRequest() {
        login();
        AddMemberActivity add = launch(AddMemberActivity.class);
        ((EditText) add.findViewById(R.id.et_add_member_input_id)).setText("371324199005051231");
        ((EditText) add.findViewById(R.id.et_add_member_input_name)).setText("钱多多");
        add.findViewById(R.id.bt_add_member_submit).performClick();
        // Lets the click's work run so the toast exists when it is read.
        idle();
        assertEquals("身份证号码校验位不正确", ShadowToast.getTextOfLatestToast());
        // No started screen and no new family entry show that the number was refused on the
        // screen, before any request.
        assertNull(started(add));
        assertNull(family("钱多多"));
    }

    /**
     * Scans only the RecyclerView's attached children, so a row scrolled off screen yields null
     * just like a missing name.
     */
    static View row(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (findByText(child, name) != null) {
                return child;
            }
        }
        return null;
    }

}
