/*
 * Opens a hospital page, taps the 医院介绍 row among the six common functions, and follows the started
 * Intent into HospitalIntroActivity. It waits until the introduction text arrives, then checks the
 * name, phone and address fields.
 */
package com.taltalio.healthlinyi.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.activity.HospitalIntroActivity;
import com.taltalio.healthlinyi.guide.activity.IndexNewActivity;

import org.junit.Test;

/**
 * J45: "医院介绍" of a hospital's common functions opens the introduction: name, level, phone and
 * address of the hospital and its HTML introduction from portal.app.medicalIntroService.
 */
public class J45_HospitalIntroTest extends GuideTestBase {

    @Test
    public void commonFunctionOpensTheIntroduction() {
        IndexNewActivity page = launch(IndexNewActivity.getIntent(hospital(PEOPLES_HOSPITAL)));
        RecyclerView common = page.findViewById(R.id.rv_index_menus);
        waitFor("the common functions", () -> rows(common) == 6);
        tapRow(common, "医院介绍");

        HospitalIntroActivity intro = follow(page);
        // The introduction is waited for by a phrase it contains, since it arrives after the
        // screen opens; the other fields are asserted only after it is in.
        waitFor("the introduction", () -> ((TextView) intro.findViewById(R.id.hospital_intro_intro)).getText().toString().contains("始建于1939年"));
        assertEquals("临沂市人民医院", ((TextView) intro.findViewById(R.id.hospital_intro_name)).getText().toString());
        assertEquals("0539-8078114", ((TextView) intro.findViewById(R.id.hospital_intro_tel)).getText().toString());
        assertTrue(((TextView) intro.findViewById(R.id.hospital_intro_address)).getText().toString().contains("解放路"));
    }
}
