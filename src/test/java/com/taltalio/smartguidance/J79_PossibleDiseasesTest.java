package com.taltalio.smartguidance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.taltalio.smartguidance.activity.HomePageActivity;
import com.taltalio.smartguidance.activity.OtherSymptomActivity;
import com.taltalio.smartguidance.activity.SelfCheckResultActivity;
import com.taltalio.smartguidance.entity.DiseaseEntity;
import com.taltalio.smartguidance.entity.SymptomEntity;

import org.junit.Test;

/**
 * J79: after the symptoms, the finish icon shows the possible diseases (the most likely first,
 * with rates) and their departments (bookable or not); "预约" hands the department to the booking the menu set up
 * (MenuRouter's listener: the appointment module's department choice).
 */
public class J79_PossibleDiseasesTest extends GuidancePayTestBase {

    /** 头痛 plus the first related symptom, then the finish icon. */
    static SelfCheckResultActivity openResult() {
        HomePageActivity home = J78_SymptomSelfCheckTest.openGuidanceFromMenu();
        RecyclerView symptoms = J78_SymptomSelfCheckTest.symptomsOf(home);
        tap(findByText(symptoms, "头痛"));
        OtherSymptomActivity other = launch(nextStarted(home));
        RecyclerView related = other.findViewById(com.ylz.ehui.R.id.ehui_flexible_recycler);
        @SuppressWarnings("unchecked")
        final BaseQuickAdapter<SymptomEntity.Symptom, ?> adapter = (BaseQuickAdapter<SymptomEntity.Symptom, ?>) related.getAdapter();
        waitFor("the related symptoms", () -> adapter.getData().size() > 0);
        waitForText(other, "头晕");
        tap(findByText(related, "头晕"));
        other.findViewById(com.ylz.ehui.R.id.ehui_title_right).performClick();
        idle();
        Intent intent = nextStarted(other);
        assertEquals("S01", intent.getStringExtra("symptomId"));
        assertTrue(intent.getStringExtra("symptomIds").contains("S02"));
        return launch(intent);
    }

    @Test
    public void theDiseasesShowAndBookingGoesToTheDepartments() {
        SelfCheckResultActivity result = openResult();
        final RecyclerView list = result.findViewById(com.ylz.ehui.R.id.ehui_flexible_recycler);
        @SuppressWarnings("unchecked")
        final BaseQuickAdapter<DiseaseEntity.Disease, ?> adapter = (BaseQuickAdapter<DiseaseEntity.Disease, ?>) list.getAdapter();
        waitFor("the diseases", () -> adapter.getData().size() > 1);
        // 头痛 + 头晕: 偏头痛 has both (100%), 高血压 two of its three (67%)
        assertEquals("偏头痛", adapter.getData().get(0).getDiseaseName());
        assertEquals(1, adapter.getData().get(0).getItemType());
        assertEquals("高血压", adapter.getData().get(1).getDiseaseName());
        assertEquals(2, adapter.getData().get(1).getItemType());
        waitForText(result, "推荐科室");
        waitForText(result, "100%");
        waitForText(result, "67%");
        waitForText(result, "其他可能的疾病");
        // 神经内科 takes no bookings here (status "1")
        View closed = waitForText(result, "神经内科");
        assertTrue(!((View) closed.getParent()).findViewById(R.id.btn_reservation).isEnabled());
        View depart = waitForText(result, "心血管内科");

        // the "预约" button of that department row
        View row = (View) depart.getParent();
        View book = row.findViewById(R.id.btn_reservation);
        assertTrue(book.isEnabled());
        book.performClick();
        idle();
        Intent booking = nextStartedFromApp();
        assertEquals("com.module.appointment.activity.DepartmentChoiceActivity", booking.getComponent().getClassName());
    }
}
