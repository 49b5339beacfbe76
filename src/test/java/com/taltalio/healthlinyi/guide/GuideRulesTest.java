/*
 * Checks rules the guide screens rely on: the hospital picked for reports reaches the report list
 * and its query, an empty hospital list does not make the report's hospital picker ask again, and
 * clearing the hospital search history leaves nothing stored. The base class logs in before each
 * test. chooseFamilyMember serves record screens: it loads the family from the server into
 * FamilyCache, computes the member's row in the chooser wheel and drags the wheel by that many
 * rows before submitting.
 */
package com.taltalio.healthlinyi.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.lib.WheelView;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.activity.HospitalActivity;
import com.taltalio.healthlinyi.guide.activity.ReportListActivity;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.home.bean.FamilyVO;
import com.taltalio.healthlinyi.mine.cache.FamilyCache;
import com.taltalio.healthlinyi.net.utils.ResponseParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Rules the guide jobs rest on: the chosen hospital reaches the queries, and an empty hospital
 * list for the report's hospital picker is not asked for again.
 */
public class GuideRulesTest extends GuideTestBase {

    /** Opens the member chooser of a record screen and picks the family member with that name. */
    static void chooseFamilyMember(Activity screen, int userBarId, String name) {
        List<FamilyVO> families = ResponseParser.parseList(call("portal.family.getFamilyNew", null), FamilyVO.class);
        // The cache gets the same list the index is computed from, so the index and the wheel's
        // rows agree.
        FamilyCache.getInstance().setFamilies(families);
        int index = -1;
        // The loop does not stop at a match, so with two members of the same name the later one is
        // chosen.
        for (int i = 0; i < families.size(); i++) {
            if (name.equals(families.get(i).getMedicalCardDTO().getName())) {
                index = i + 1; // row 0 is the user
            }
        }
        // index stays -1 when no member has the name, failing here before the chooser opens.
        assertTrue("no family member " + name, index > 0);
        screen.findViewById(userBarId).performClick();
        idle();
        WheelView wheel = findInWindows(R.id.change_user_wheel);
        assertNotNull("the member chooser", wheel);
        // drag the wheel up by index rows
        float rowHeight = 40 * screen.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        float y = 300;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int step = 1; step <= index; step++) {
            // One move event per row, each 10 ms later and one row higher, so the wheel sees a
            // steady drag ending on the wanted row.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, 100, y - step * rowHeight, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, y - index * rowHeight, 0));
        idle();
        // The wheel must settle on exactly that row before submit, or the wrong member would be
        // chosen.
        assertEquals(index, wheel.getCurrentItem());
        View submit = findInWindows(R.id.change_user_submit);
        submit.performClick();
        idle();
    }

    @Test
    public void hospitalChosenForReportsReachesTheReportQuery() {
        HospitalActivity picker = launch(new Intent(RuntimeEnvironment.getApplication(), HospitalActivity.class).putExtra("param", "report"));
        RecyclerView hospitals = list(picker.findViewById(R.id.guide_list));
        // The hospital list fills after the picker opens, so the test waits until at least six
        // rows exist before tapping one.
        waitFor("the hospitals", () -> rows(hospitals) >= 6);
        tapRow(hospitals, "临沂市中医医院");
        Intent next = started(picker);
        assertEquals(ReportListActivity.class.getName(), next.getComponent().getClassName());
        // The picker hands the chosen hospital's merchId to the report list.
        assertEquals("3713020004", next.getStringExtra("merchId"));

        ReportListActivity reports = launch(next);
        assertTrue(shows(reports, "临沂市中医医院"));
        RecyclerView list = reports.findViewById(R.id.rv_report_summary);
        // the user's reports of the last week are all at 临沂市人民医院
        waitForText(reports, "暂无数据");
        // No reports at the chosen hospital means an empty adapter as well as the empty-state
        // text.
        assertEquals(0, rows(list));
    }

    @Test
    public void reportHospitalPickerDoesNotAskAgainForAnEmptyList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportListActivity.class);
        ReportListActivity reports = launch(intent);
        Field wanted = ReportListActivity.class.getDeclaredField("needOpenChangeHospDialog");
        wanted.setAccessible(true);
        // The private flag is set by reflection to stand for a pending request to open the
        // hospital dialog.
        wanted.set(reports, true);
        // Feeds an empty hospital list straight to the screen, without a server call.
        reports.loadHospitalSummary(new ArrayList<MedicalGuideDTO>());
        // asking again would raise the flag once more, and every empty answer would ask again
        assertFalse((Boolean) wanted.get(reports));
    }

    @Test
    public void clearingTheSearchHistoryEmptiesIt() {
        com.taltalio.healthlinyi.utils.AppPrefs.appendHistoryHospital("中医");
        com.taltalio.healthlinyi.utils.AppPrefs.clearHistoryHospital();
        // After clearing, the stored history reads back as null rather than an empty value.
        assertNull(com.taltalio.healthlinyi.utils.AppPrefs.getHistoryHospital());
    }
}
