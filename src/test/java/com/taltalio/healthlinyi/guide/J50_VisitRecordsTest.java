/*
 * Covers the visit-records flow in two ways. The first goes through the UI: HospitalActivity with
 * param record, a picked hospital, PatientRecordActivity and then ChargeDetailActivity. The second
 * launches ChargeDetailActivity with a visit parsed from JSON and calls its two load methods
 * directly. The charge RecyclerView mixes row kinds (bill rows, one header for the fee lines, then
 * one row per fee line), and the row counts below add these up.
 */
package com.taltalio.healthlinyi.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.activity.ChargeDetailActivity;
import com.taltalio.healthlinyi.guide.activity.HospitalActivity;
import com.taltalio.healthlinyi.guide.activity.PatientRecordActivity;
import com.taltalio.healthlinyi.guide.bean.TreatSummaryResponseEntity;
import com.taltalio.healthlinyi.guide.bean.TreatmentBillDetailResponseEntity;
import com.taltalio.healthlinyi.guide.bean.TreatmentBillResponseEntity;

import com.google.gson.Gson;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J50: "诊疗记录" (HospitalActivity#record) — the visits of the chosen hospital for the user's card,
 * and the charges of one visit (its bill and fee lines).
 */
public class J50_VisitRecordsTest extends GuideTestBase {

    @Test
    public void visitsOfTheChosenHospitalAndTheChargesOfOne() {
        HospitalActivity picker = launch(new Intent(RuntimeEnvironment.getApplication(), HospitalActivity.class).putExtra("param", "record"));
        RecyclerView hospitals = list(picker.findViewById(R.id.guide_list));
        waitFor("the hospitals", () -> rows(hospitals) >= 6);
        tapRow(hospitals, "临沂市人民医院");

        PatientRecordActivity records = follow(picker);
        assertEquals("临沂市人民医院", ((TextView) records.findViewById(R.id.tv_medical_record_hospital_name)).getText().toString());
        RecyclerView visits = records.findViewById(R.id.rv_treat_summary);
        // This card has exactly one visit at the picked hospital, and the visit is found by its
        // department text.
        waitFor("the visit", () -> rows(visits) == 1);
        assertNotNull(findText(visits, "心血管内科"));

        tapRow(visits, "心血管内科");
        ChargeDetailActivity charges = follow(records);
        assertTrue(shows(charges, "门诊记录详情"));
        RecyclerView lines = charges.findViewById(R.id.rv_charge_detail);
        // the bill, the header of the fee lines and its four lines
        waitFor("the bill and its fee lines", () -> rows(lines) == 6);
        assertNotNull(findText(lines, "F0000021"));
        assertNotNull(findText(lines, "苯磺酸氨氯地平片"));
    }

    @Test
    public void visitWithoutABillStillShowsItsFeeLines() {
        // The visit is built from JSON through Gson so that only the listed fields are set, and
        // its voucherNo matches no bill.
        TreatSummaryResponseEntity.Param visit = new Gson().fromJson("{\"patientType\":\"1\",\"merchId\":\"3713010003\","
                + "\"voucherNo\":\"NO-SUCH-BILL\",\"treatTime\":\"20240101\"}", TreatSummaryResponseEntity.Param.class);
        ChargeDetailActivity charges = launch(ChargeDetailActivity.getIntent(visit));
        RecyclerView lines = charges.findViewById(R.id.rv_charge_detail);
        // Runs the work left pending by the launch first, so the rows counted afterwards come from
        // the two manual load calls.
        idle();
        // An empty bill list adds no bill row, and the fee lines load on their own, so one fee
        // line gives 0 + 1 header + 1 line = 2 rows.
        charges.loadTreatBillSummary(Collections.<TreatmentBillResponseEntity.Param>emptyList());
        charges.loadTreatBillDetailSummary(Collections.singletonList(new Gson().fromJson(
                "{\"itemName\":\"专家诊查费\",\"totalPrice\":\"30.00\"}", TreatmentBillDetailResponseEntity.Param.class)));
        idle();
        // the header of the fee lines and its one line
        assertEquals(2, rows(lines));
    }
}
