/*
 * Follows the guidance from the menu to the possible diseases, opens the details of 高血压 and checks
 * that its description and the cause section load first. It then checks that checking the
 * treatment tab puts that section into the same content view and unchecks the cause tab.
 */
package com.taltalio.smartguidance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.taltalio.smartguidance.activity.DiseaseDetailActivity;
import com.taltalio.smartguidance.activity.SelfCheckResultActivity;

import org.junit.Test;

/**
 * J80: a possible disease opens its details: the description and the seven sections, the cause
 * first; another tab shows its section.
 */
public class J80_DiseaseDetailTest extends GuidancePayTestBase {

    @Test
    public void aDiseaseShowsItsSections() {
        SelfCheckResultActivity result = J79_PossibleDiseasesTest.openResult();
        tap(waitForText(result, "高血压"));
        Intent intent = nextStarted(result);
        assertEquals("DZ01", intent.getStringExtra("diseaseId"));
        DiseaseDetailActivity detail = launch(intent);

        final TextView description = detail.findViewById(R.id.tv_disease_description);
        final TextView content = detail.findViewById(R.id.tv_description);
        // Only the description is waited for; the cause text is expected in the content view by
        // then, so both must be filled from the same answer.
        waitFor("the description", () -> description.getText().toString().contains("体循环动脉血压"));
        assertTrue(content.getText().toString().contains("遗传"));

        ((RadioButton) detail.findViewById(R.id.rb4_treat)).setChecked(true);
        // idle() runs the tab's checked-change handling on the main looper before the content text
        // is read again.
        idle();
        assertTrue(content.getText().toString().contains("规范治疗"));
        assertTrue(!((RadioButton) detail.findViewById(R.id.rb1_happen_reason)).isChecked());
    }
}
