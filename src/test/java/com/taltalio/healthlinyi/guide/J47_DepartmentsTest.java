/*
 * Goes from a hospital page into MedicalDepartActivity, waits for more than five departments, then
 * types into et_search and expects one row to remain. Tapping that row opens
 * MedicalDepartDetailActivity. Its title and introduction are asserted at once, while the hospital
 * name in its header is waited for because it fills in later.
 */
package com.taltalio.healthlinyi.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.activity.IndexNewActivity;
import com.taltalio.healthlinyi.guide.activity.MedicalDepartActivity;
import com.taltalio.healthlinyi.guide.activity.MedicalDepartDetailActivity;

import org.junit.Test;

/**
 * J47: "科室介绍" lists the hospital's departments, filters them by name, and a department opens
 * its introduction under the hospital's header.
 */
public class J47_DepartmentsTest extends GuideTestBase {

    @Test
    public void browseFilterAndOpenADepartment() {
        IndexNewActivity page = launch(IndexNewActivity.getIntent(hospital(PEOPLES_HOSPITAL)));
        RecyclerView common = page.findViewById(R.id.rv_index_menus);
        waitFor("the common functions", () -> rows(common) == 6);
        tapRow(common, "科室介绍");

        MedicalDepartActivity departs = follow(page);
        RecyclerView list = list(departs.findViewById(R.id.medical_depart_list));
        waitFor("the departments", () -> rows(list) > 5);
        ((EditText) departs.findViewById(R.id.et_search)).setText("心血管");
        // No editor action is sent: the list is filtered from the text change alone, and one idle
        // pass applies it.
        idle();
        assertEquals(1, rows(list));

        tapRow(list, "心血管内科");
        MedicalDepartDetailActivity detail = follow(departs);
        assertEquals("心血管内科", ((TextView) detail.findViewById(R.id.medical_depart_title)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.medical_depart_intro)).getText().toString().contains("冠心病"));
        waitFor("the hospital header", () -> "临沂市人民医院".equals(((TextView) detail.findViewById(R.id.tv_hospital_name)).getText().toString()));
    }
}
