/*
 * Covers the edit screen opened from a family-list row: picking a relation name from the grid and
 * submitting it, and unlinking the member through a confirmation. Each test first adds its member
 * with a direct server call, then opens the list, finds the member's row and taps its edit
 * control; results are checked through the started list screen and the family lookup. addMember,
 * openEdit and listRow are also used by the detail and switch tests.
 */
package com.taltalio.healthlinyi.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.family.activity.EditFamilyRelationActivity;
import com.taltalio.healthlinyi.family.activity.FamilyListActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * J62: a row's "编辑" in the family list renames the member's relation (a name from the grid, sent
 * as relationRemark) or unlinks the member.
 */
public class J62_EditFamilyRelationTest extends FamilyTestBase {

    @Test
    public void renameTheRelationFromTheGrid() {
        login();
        addMember("孙立华", idNo("37130219800315131"));
        EditFamilyRelationActivity edit = openEdit("孙立华");
        waitForText(edit, "哥哥");
        clickItem((androidx.recyclerview.widget.RecyclerView) edit.findViewById(R.id.rv_edit_relation_summary), "哥哥");
        // Clicking a grid item copies its name into the relation input, which is the value the
        // submit sends.
        assertEquals("哥哥", ((EditText) edit.findViewById(R.id.et_relation_input)).getText().toString());
        edit.findViewById(R.id.bt_edit_family_relation_submit).performClick();

        Intent next = started(edit);
        assertEquals(FamilyListActivity.class.getName(), next.getComponent().getClassName());
        // The submitted name is read back as the member's honorific.
        assertEquals("哥哥", family("孙立华").getHonorific());
    }

    @Test
    public void unlinkTheMember() {
        login();
        addMember("周文静", idNo("37130219920711242"));
        EditFamilyRelationActivity edit = openEdit("周文静");
        View delete = edit.findViewById(R.id.tv_edit_relation_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // The delete control opens a confirmation; the unlink happens only through its 解除 button.
        delete.performClick();
        // Lets the confirmation dialog appear before its button text is searched.
        idle();
        clickText(edit, "解除");

        assertEquals(FamilyListActivity.class.getName(), started(edit).getComponent().getClassName());
        assertNull(family("周文静"));
    }

    static void addMember(String name, String idNo) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("idNo", idNo);
        // "000000" is the success code; any other code fails the setup before a screen opens.
        assertEquals("000000", call("portal.family.addFamilyByNameAndIdNo", params).getRespCode());
    }

    /** Opens the family list and taps "编辑" on the member's row. */
    static EditFamilyRelationActivity openEdit(String name) {
        FamilyListActivity list = launch(FamilyListActivity.class);
        waitForText(list, name);
        View row = listRow(list, name);
        // A missing row fails here with an assertion rather than as a NullPointerException on the
        // click below.
        assertNotNull(row);
        row.findViewById(R.id.tv_family_list_modify).performClick();
        return follow(list);
    }

    static View listRow(FamilyListActivity list, String name) {
        ListView lv = list.findViewById(R.id.lv_family_infos);
        for (int i = 0; i < lv.getChildCount(); i++) {
            // A row matches by the name lookup or by any text view containing the name, so a row
            // that shows the name with the relation in brackets is still found.
            if (findByText(lv.getChildAt(i), name) != null || containsText(lv.getChildAt(i), name)) {
                return lv.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns true at the first TextView containing part; unlike findText
     * in the guide tests it ignores whether the view is shown.
     */
    private static boolean containsText(View v, String part) {
        if (v instanceof android.widget.TextView) {
            return ((android.widget.TextView) v).getText().toString().contains(part);
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (containsText(g.getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }
}
