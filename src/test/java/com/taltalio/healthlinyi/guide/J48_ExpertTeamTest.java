/*
 * Goes from a hospital page into MedicalDoctorActivity. There rv_expert_summary holds one row per
 * doctor group, and each group row holds its own nested RecyclerView of doctors. The test waits
 * for the groups, then for one doctor in the first group's nested list, taps that doctor and
 * follows into MedicalDoctorDetailActivity to check the name, the combined info line and the
 * specialty.
 */
package com.taltalio.healthlinyi.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.activity.IndexNewActivity;
import com.taltalio.healthlinyi.guide.activity.MedicalDoctorActivity;
import com.taltalio.healthlinyi.guide.activity.MedicalDoctorDetailActivity;

import org.junit.Test;

/**
 * J48: "专家介绍" shows the hospital's doctors grouped by type; a doctor opens the profile with
 * hospital, department, title, specialty and description.
 */
public class J48_ExpertTeamTest extends GuideTestBase {

    @Test
    public void browseTheTeamAndOpenADoctor() {
        IndexNewActivity page = launch(IndexNewActivity.getIntent(hospital(PEOPLES_HOSPITAL)));
        RecyclerView common = page.findViewById(R.id.rv_index_menus);
        waitFor("the common functions", () -> rows(common) == 6);
        tapRow(common, "专家介绍");

        MedicalDoctorActivity team = follow(page);
        RecyclerView groups = team.findViewById(R.id.rv_expert_summary);
        waitFor("the doctor groups", () -> rows(groups) > 0);
        // The nested list comes from the item view at child position 0, so the doctor looked for
        // must sit in the group that is laid out first.
        RecyclerView firstGroup = groups.getChildAt(0).findViewById(R.id.rv_medical_expert_summary);
        waitFor("the doctors of the first group", () -> findText(firstGroup, "王立新") != null);
        tapRow(firstGroup, "王立新");

        MedicalDoctorDetailActivity doctor = follow(team);
        assertEquals("王立新", ((TextView) doctor.findViewById(R.id.tv_doctor_detail_name)).getText().toString());
        String info = ((TextView) doctor.findViewById(R.id.tv_doctor_detail_hosp_info)).getText().toString();
        // The info line joins hospital, department and title with " · " separators, and the
        // expected text is that exact joined string.
        assertEquals("临沂市人民医院 · 心血管内科 · 主任医师", info);
        assertTrue(((TextView) doctor.findViewById(R.id.tv_doctor_detail_specialty)).getText().toString().contains("冠心病"));
    }
}
