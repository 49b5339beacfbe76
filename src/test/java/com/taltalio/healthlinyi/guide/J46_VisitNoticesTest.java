/*
 * Enters HospitalActivity with param notice, picks a hospital and follows into
 * MedicalNoticeActivity, whose notices appear in a ListView. The test switches to grid mode and
 * checks that the grid shows and the list is GONE, then switches back to list mode. It clicks a
 * notice to open MedicalNoticeDetailActivity and checks the title and that a time is shown.
 */
package com.taltalio.healthlinyi.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.activity.HospitalActivity;
import com.taltalio.healthlinyi.guide.activity.MedicalNoticeActivity;
import com.taltalio.healthlinyi.guide.activity.MedicalNoticeDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J46: "就诊须知" (HospitalActivity#notice) — pick a hospital, read its notices as a list or a grid,
 * and open one.
 */
public class J46_VisitNoticesTest extends GuideTestBase {

    @Test
    public void pickAHospitalAndReadItsNotices() {
        HospitalActivity picker = launch(new Intent(RuntimeEnvironment.getApplication(), HospitalActivity.class).putExtra("param", "notice"));
        RecyclerView hospitals = list(picker.findViewById(R.id.guide_list));
        waitFor("the hospitals", () -> rows(hospitals) >= 6);
        tapRow(hospitals, "临沂市人民医院");

        MedicalNoticeActivity notices = follow(picker);
        ListView list = notices.findViewById(R.id.medical_notice_list);
        // Requires more than two items because the adapter's first item is a spacer header, so at
        // least two real notices must have loaded.
        waitFor("the notices", () -> list.getAdapter().getCount() > 2);
        assertTrue(shows(notices, "门诊就医流程"));

        notices.findViewById(R.id.medical_notice_mode_grid).performClick();
        idle();
        assertEquals(View.VISIBLE, notices.findViewById(R.id.medical_notice_grid).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // Returns to list mode before the item click, because the list was GONE while the grid
        // showed.
        notices.findViewById(R.id.medical_notice_mode_list).performClick();
        idle();

        // position 0 is the spacer header
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        MedicalNoticeDetailActivity detail = follow(notices);
        assertTrue(shows(detail, "门诊就医流程"));
        // Requires only a non-empty time, so the check does not depend on how the notice's time is
        // formatted.
        assertTrue(((TextView) detail.findViewById(R.id.medical_notice_detail_time)).getText().length() > 0);
    }
}
