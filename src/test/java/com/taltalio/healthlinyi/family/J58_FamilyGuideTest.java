/*
 * Covers three entries into FamilyGuideActivity, tied together by the saved OLD_APP_VERSION and
 * family member count. The first entry shows the intro and records the version, a later entry with
 * members forwards to the list, and an entry with no session leaves nothing open. started() polls
 * each activity's shadow for up to 15 s for the screen it opens.
 */
package com.taltalio.healthlinyi.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.taltalio.healthlinyi.MainActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.family.activity.FamilyGuideActivity;
import com.taltalio.healthlinyi.family.activity.FamilyInlineActivity;
import com.taltalio.healthlinyi.family.activity.FamilyListActivity;
import com.taltalio.healthlinyi.home.bean.FamilyInlineEntity;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.utils.AppUtils2;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * J58: the family icon of tab 3 opens the family-account intro. Shown on the first entry after an
 * upgrade; "开始使用" then links the suggested registry relatives (real-name level 3). A later
 * entry with members stored goes straight to the family list.
 */
public class J58_FamilyGuideTest extends FamilyTestBase {

    @Test
    public void theMineTabOpensTheIntroAndStartOffersTheSuggestedRelatives() throws Exception {
        login();
        // setup() takes MainActivity through create, start and resume into a visible window, so
        // its tab views accept clicks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.main_tab_mine).performClick();
        idle();
        View familyIcon = main.findViewById(2131298349);
        assertNotNull("the family icon of tab 3", familyIcon);
        familyIcon.performClick();
        Intent opened = started(main);
        assertEquals(FamilyGuideActivity.class.getName(), opened.getComponent().getClassName());
        FamilyGuideActivity guide = openIntro(opened);
        assertEquals("开始使用", ((android.widget.Button) guide.findViewById(R.id.bt_start_use)).getText().toString());

        // Start is clicked only once the intro's private mFamilyInlineSummary field, read by
        // reflection in suggestions, has been filled.
        waitFor("suggested relatives", () -> suggestions(guide) != null);
        guide.findViewById(R.id.bt_start_use).performClick();
        Intent next = started(guide);
        assertEquals(FamilyInlineActivity.class.getName(), next.getComponent().getClassName());
        // The offered relatives arrive as a Parcelable list under family_inline, and names joins
        // them with commas for a contains check.
        ArrayList<FamilyInlineEntity.Param> offered = next.getParcelableArrayListExtra("family_inline");
        assertTrue(names(offered).contains("李秀英"));
        // After Start, the stored OLD_APP_VERSION must equal the current version code, the same
        // value the second test presets to skip the intro.
        assertEquals(AppUtils2.getVersionCode(guide), (int) AppPrefs.getValue("OLD_APP_VERSION", 0));
    }

    @Test
    public void aLaterEntryWithMembersGoesStraightToTheList() {
        login();
        AppPrefs.saveValue("OLD_APP_VERSION", AppUtils2.getVersionCode(RuntimeEnvironment.getApplication()));
        // With the version already stored and a count of two members, the guide forwards to
        // FamilyListActivity and finishes itself.
        AppPrefs.saveFamilyMemberCount(2);
        FamilyGuideActivity guide = launch(FamilyGuideActivity.class);
        assertEquals(FamilyListActivity.class.getName(), started(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void withoutALoggedInIdNumberStartLeavesNoProgressDialog() {
        com.taltalio.healthlinyi.mine.cache.UserSession.getInstance().clearUserData();
        FamilyGuideActivity guide = openIntro(new Intent(RuntimeEnvironment.getApplication(), FamilyGuideActivity.class));
        guide.findViewById(R.id.bt_start_use).performClick();
        idle();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("no dialog left showing", d.isShowing());
        }
        // started waits the full 15 s before returning null, so this assertion takes that long to
        // pass.
        assertEquals(null, started(guide));
    }

    /**
     * Creates and resumes the intro without putting it in a window: its barrage adds a moving line
     * every 1.2 s for ever, which with Robolectric's self-advancing frame clock would keep the
     * main looper busy for ever once the views are attached.
     */
    private static FamilyGuideActivity openIntro(Intent intent) {
        FamilyGuideActivity guide = Robolectric.buildActivity(FamilyGuideActivity.class, intent).create().start().resume().get();
        idle();
        return guide;
    }

    private static Object suggestions(FamilyGuideActivity guide) throws Exception {
        // Reflection ties the test to the field name: renaming the field makes getDeclaredField
        // throw NoSuchFieldException.
        Field f = FamilyGuideActivity.class.getDeclaredField("mFamilyInlineSummary");
        f.setAccessible(true);
        return f.get(guide);
    }

    /**
     * Each name is followed by a comma, so an empty list gives an empty string.
     */
    private static String names(ArrayList<FamilyInlineEntity.Param> params) {
        StringBuilder sb = new StringBuilder();
        for (FamilyInlineEntity.Param p : params) {
            sb.append(p.getName()).append(',');
        }
        return sb.toString();
    }
}
