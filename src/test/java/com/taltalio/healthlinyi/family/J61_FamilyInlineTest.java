/*
 * Checks the inline-relatives screen, which receives the registry relatives, all checked, through
 * the family_inline extra. Tapping select-all twice turns every row on and then off, giving a
 * known all-unchecked start; from there either one relative is checked and linked in a batch, or
 * nothing is checked and next leads to adding a member by hand. The link test unlinks its relative
 * before launching, so the relative is still a suggestion and not a member, and again at the end.
 */
package com.taltalio.healthlinyi.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.family.activity.AddMemberActivity;
import com.taltalio.healthlinyi.family.activity.FamilyInlineActivity;
import com.taltalio.healthlinyi.family.activity.FamilyListActivity;
import com.taltalio.healthlinyi.home.bean.FamilyInlineEntity;
import com.taltalio.healthlinyi.net.utils.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J61: the relatives the intro suggests (all checked, as FamilyGuidePresenter hands them over)
 * can be un-/re-checked and linked in one batch; with none checked, "下一步" goes to adding a
 * member by hand.
 */
public class J61_FamilyInlineTest extends FamilyTestBase {

    @Test
    public void linkTheCheckedRelativesInOneBatch() {
        login();
        unlink("王桂兰");
        FamilyInlineActivity inline = launch(intentWithSuggestions());
        ToggleButton all = inline.findViewById(R.id.tb_family_inline_select_all);
        all.performClick();   // on: every row checked
        all.performClick();   // off: every row unchecked
        RecyclerView rv = inline.findViewById(R.id.rv_family_inline_summary);
        // Lets the select-all state reach the rows before a single row is clicked.
        idle();
        clickItem(rv, "王桂兰");
        assertEquals(View.VISIBLE, J60_AddMemberTest.row(rv, "王桂兰").findViewById(R.id.iv_family_inline_checked).getVisibility());
        // With only one row checked, select-all stays off.
        assertFalse(all.isChecked());

        clickText(inline, "下一步");
        Intent next = started(inline);
        assertEquals(FamilyListActivity.class.getName(), next.getComponent().getClassName());
        // The relative appearing in the family proves the batch link was sent for the checked row.
        assertNotNull(family("王桂兰"));
        unlink("王桂兰");
    }

    @Test
    public void withNothingCheckedNextGoesToAddAMember() {
        login();
        FamilyInlineActivity inline = launch(intentWithSuggestions());
        ToggleButton all = inline.findViewById(R.id.tb_family_inline_select_all);
        all.performClick();
        all.performClick();
        clickText(inline, "下一步");
        // With every row unchecked, next opens the add-member screen instead of linking and
        // returning to the list.
        assertEquals(AddMemberActivity.class.getName(), started(inline).getComponent().getClassName());
    }

    /** The "family_inline" list as FamilyGuideActivity passes it: the registry relatives, all checked. */
    private static Intent intentWithSuggestions() {
        // The suggestions come from the server's registry call with empty params, parsed into the
        // parcelable Param type so they fit into the intent as an ArrayList.
        XBaseResponse response = call("portal.family.getFamilyByResident", new HashMap<String, Object>());
        ArrayList<FamilyInlineEntity.Param> params = ResponseParser.parseList(response, FamilyInlineEntity.Param.class);
        for (FamilyInlineEntity.Param p : params) {
            // Marks each suggestion checked before the screen gets it, the starting state the
            // select-all taps then change.
            p.setChecked(true);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyInlineActivity.class);
        intent.putParcelableArrayListExtra("family_inline", params);
        return intent;
    }
}
