/*
 * Launches IndexNewActivity for the PEOPLES_HOSPITAL hospital and checks what the page shows. The
 * header fields are asserted at once, while the lists are waited for: six common functions, two
 * photos, and a service list that changes with the selected tab. The second test taps a service
 * and inspects the extras of the Intent the page starts for ReportListActivity.
 */
package com.taltalio.healthlinyi.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.activity.IndexNewActivity;
import com.taltalio.healthlinyi.guide.activity.ReportListActivity;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;

import org.junit.Test;

/**
 * J44: one hospital's page shows its name, level, address and phone, its common functions (from
 * app.findMedicalGuideMenuApp), its photos, the outpatient and inpatient services on two tabs, and
 * a service opens its screen with the hospital.
 */
public class J44_HospitalHomePageTest extends GuideTestBase {

    @Test
    public void showsTheHospitalWithItsMenusAndPhotos() {
        // Name, grade and phone are checked without any wait, unlike the three lists below, which
        // fill in later.
        IndexNewActivity page = launch(IndexNewActivity.getIntent(hospital(PEOPLES_HOSPITAL)));
        assertEquals("临沂市人民医院", ((TextView) page.findViewById(R.id.guide_hospital_name)).getText().toString());
        assertEquals("三级甲等", ((TextView) page.findViewById(R.id.guide_hospital_grade)).getText().toString());
        assertEquals("0539-8078114", ((TextView) page.findViewById(R.id.tv_index_phone_num)).getText().toString());

        RecyclerView common = page.findViewById(R.id.rv_index_menus);
        waitFor("the common functions", () -> rows(common) == 6);
        assertTrue(findText(common, "医院介绍") != null);
        RecyclerView gallery = page.findViewById(R.id.index_recycler_gallery);
        waitFor("the photos", () -> rows(gallery) == 2);

        RecyclerView services = page.findViewById(R.id.rv_index_service_content);
        waitFor("the outpatient services", () -> rows(services) == 7);
        assertTrue(findText(services, "门诊缴费") != null);
        TabLayout tabs = page.findViewById(R.id.tl_index_service_table);
        // Selecting tab index 1 changes the same RecyclerView's content from seven outpatient
        // entries to four inpatient ones; one idle pass is enough here, with no wait.
        tabs.getTabAt(1).select();
        idle();
        assertEquals(4, rows(services));
        assertTrue(findText(services, "住院费用") != null);
    }

    @Test
    public void aServiceOpensItsScreenForTheHospital() {
        MedicalGuideDTO hospital = hospital(PEOPLES_HOSPITAL);
        IndexNewActivity page = launch(IndexNewActivity.getIntent(hospital));
        RecyclerView services = page.findViewById(R.id.rv_index_service_content);
        waitFor("the outpatient services", () -> rows(services) == 7);

        tapRow(services, "报告查询");
        Intent next = started(page);
        assertEquals(ReportListActivity.class.getName(), next.getComponent().getClassName());
        // The report screen gets the hospital as separate string extras: merchId, merchName,
        // medicalId (the DTO's id turned into text with String.valueOf), and a chargeType of 01.
        assertEquals(PEOPLES_HOSPITAL, next.getStringExtra("merchId"));
        assertEquals("临沂市人民医院", next.getStringExtra("merchName"));
        assertEquals(String.valueOf(hospital.getId()), next.getStringExtra("medicalId"));
        assertEquals("01", next.getStringExtra("chargeType"));
    }
}
