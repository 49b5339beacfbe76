/*
 * Covers the member detail opened by tapping a family-list row: the header with name, relation and
 * masked card, the first page of transactions, loading the next page, and changing the relation on
 * the relation-modify screen. The load-more listener and the page counter are private, so the test
 * reads both by reflection. openDetail is the shared way in: it finds the row with the list helper
 * and clicks it as the ListView itself would on a tap.
 */
package com.taltalio.healthlinyi.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.family.activity.FamilyDetailInfoActivity;
import com.taltalio.healthlinyi.family.activity.FamilyListActivity;
import com.taltalio.healthlinyi.family.activity.FamilyRelationModifyActivity;
import com.taltalio.healthlinyi.weight.scrollview.RecyclerViewWithRefresh;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * J64: tapping a member's row in the family list opens the member's account detail: name with the
 * relation, masked card and the transactions with this member. Load-more asks for the next page;
 * the pencil changes the relation from the fixed dictionary (sent as the relation's relationId).
 */
public class J64_FamilyDetailInfoTest extends FamilyTestBase {

    @Test
    public void aRowOpensTheMemberAccountWithItsTransactions() throws Exception {
        login();
        FamilyDetailInfoActivity detail = openDetail("张志强");
        waitForText(detail, "转账成功");
        String shown = text(detail);
        assertTrue(shown, shown.contains("张志强(父亲)"));
        assertTrue(shown, shown.contains("3713*****0202"));
        assertTrue(shown, shown.contains("+200.00"));

        // load-more asks for page 2 (start 20); its empty reply keeps page 1 on screen
        RecyclerViewWithRefresh records = detail.findViewById(R.id.rc_tran_record);
        // Calling the listener directly skips the pull-up gesture while running the same load-more
        // path.
        loadMoreListener(records).onLoadMore(records);
        // Gives the asynchronous page request time to return before the counter is read.
        pause(500);
        // One load-more from page 1 leaves the counter at 2, and the assertion after it shows the
        // empty reply did not clear the first page's rows.
        assertEquals(2, intField(detail, "mPage"));
        assertTrue(text(detail).contains("转账成功"));
    }

    @Test
    public void changeTheRelationFromTheFixedDictionary() {
        login();
        J62_EditFamilyRelationTest.addMember("钱文博", idNo("37130219881120151"));
        FamilyDetailInfoActivity detail = openDetail("钱文博");
        detail.findViewById(R.id.bt_edit).performClick();
        FamilyRelationModifyActivity modify = follow(detail);
        waitForText(modify, "其他");
        clickItem((android.widget.GridView) modify.findViewById(R.id.gv_family_relations), "其他");
        // Checked after the pick, so a commit button left disabled fails here.
        assertTrue(modify.findViewById(R.id.bt_commit).isEnabled());
        modify.findViewById(R.id.bt_commit).performClick();

        Intent next = started(modify);
        assertEquals(FamilyListActivity.class.getName(), next.getComponent().getClassName());
        // The dictionary choice is read back as the member's honorific after the list reopens.
        assertEquals("其他", family("钱文博").getHonorific());
    }

    static FamilyDetailInfoActivity openDetail(String name) {
        FamilyListActivity list = launch(FamilyListActivity.class);
        waitForText(list, name);
        ListView lv = list.findViewById(R.id.lv_family_infos);
        View row = J62_EditFamilyRelationTest.listRow(list, name);
        int position = lv.getPositionForView(row);
        // performItemClick needs the row's adapter position and item id, both taken from the row
        // view, so the list's item-click listener gets the same arguments as on a real tap.
        lv.performItemClick(row, position, lv.getItemIdAtPosition(position));
        return follow(list);
    }

    private static OnLoadMoreListener loadMoreListener(RecyclerViewWithRefresh layout) throws Exception {
        // The field is declared on SmartRefreshLayout, so it is looked up on that class;
        // getDeclaredField on the subclass would not find it.
        Field f = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        f.setAccessible(true);
        return (OnLoadMoreListener) f.get(layout);
    }

    private static int intField(Object target, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, not its superclasses, and
        // getInt throws if the field is not an int.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getInt(target);
    }
}
