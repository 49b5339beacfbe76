/*
 * Walks the add-member wizard on two paths. From a scanned e-health card, the card screen's add
 * button starts the wizard with the card's ehcId and picking a relation completes the add; without
 * a card, picking a relation leads to a phone step that finds the member's account. Each test
 * unlinks its member before and after, so the add starts from a member not yet linked and leaves
 * it that way.
 */
package com.taltalio.healthlinyi.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.GridView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.family.activity.AddMemberMainActivity;
import com.taltalio.healthlinyi.family.activity.FamilyListActivity;
import com.taltalio.healthlinyi.home.activity.ReadEhCardActivity;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J65: the add-member wizard. A scanned e-health card (ReadEhCardActivity, "添加亲情账户") opens
 * it with the card's ehcId: pick the relation and the holder is added. Without a card the second
 * step finds the member's account by phone number.
 */
public class J65_AddMemberWizardTest extends FamilyTestBase {

    @Test
    public void aScannedCardIsAddedAfterPickingTheRelation() {
        login();
        unlink("王磊");
        ReadEhCardActivity card = launch(ReadEhCardActivity.getIntent("https://ehc.example/qr?c=E3713000000208"));
        waitForText(card, "添加亲情账户");
        clickText(card, "添加亲情账户");
        Intent wizardIntent = started(card);
        assertEquals(AddMemberMainActivity.class.getName(), wizardIntent.getComponent().getClassName());
        // The card id taken from the scanned string travels to the wizard as the ehcId extra.
        assertEquals("E3713000000208", wizardIntent.getStringExtra("ehcId"));
        AddMemberMainActivity wizard = follow(card);

        pickRelation(wizard, "其他");
        // With a card, the relation step alone finishes the add and the family list starts; there
        // is no phone step.
        assertEquals(FamilyListActivity.class.getName(), started(wizard).getComponent().getClassName());
        assertEquals("其他", family("王磊").getHonorific());
        unlink("王磊");
    }

    @Test
    public void findTheMemberByPhoneNumber() {
        login();
        unlink("刘洋");
        AddMemberMainActivity wizard = launch(new Intent(RuntimeEnvironment.getApplication(), AddMemberMainActivity.class));
        pickRelation(wizard, "其他");
        // The phone field only exists once the wizard has moved to its second step, so the test
        // waits until the lookup finds it.
        waitFor("the phone step", () -> wizard.findViewById(R.id.et_id_num_input) != null);
        ((ClearEditText) wizard.findViewById(R.id.et_id_num_input)).setText("13605397007");
        wizard.findViewById(R.id.submit).performClick();

        assertEquals(FamilyListActivity.class.getName(), started(wizard).getComponent().getClassName());
        assertNotNull(family("刘洋"));
        unlink("刘洋");
    }

    /** Step 1: taps the relation group in the grid, then "下一步". */
    static void pickRelation(AddMemberMainActivity wizard, String group) {
        waitForText(wizard, group);
        clickItem((GridView) wizard.findViewById(R.id.gv_family_relations), group);
        wizard.findViewById(R.id.bt_next).performClick();
        // Lets the wizard's step change or add request run before the caller looks at the result.
        idle();
    }
}
