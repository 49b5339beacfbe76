/*
 * Walks from the hospital list to the department page of 临沂市人民医院, opens PloymerSearchDialog from
 * the search box, runs a query and checks the grouped results. The result list holds one row per
 * group, and each row has its own nested RecyclerView. The test first finds the 相关二级科室 group and
 * then clicks a department inside it, which opens the doctor list.
 */
package com.module.appointment;

import static org.junit.Assert.assertNotNull;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.module.appointment.activity.DoctorChoiceByBookActivity;
import com.module.appointment.activity.HospitalChoiceActivity;
import com.module.appointment.activity.SubFieldDepartmentChoiceActivity;
import com.module.appointment.dialog.PloymerSearchDialog;

import org.junit.Test;

/**
 * J74: on the department page of a hospital with several campuses, a tap on the search box opens
 * the combined search (basis.app.search) of the hospital's departments, doctors and FAQ; a found
 * department opens its doctors.
 */
public class J74_CombinedSearchTest extends AppointmentTestBase {

    @Test
    public void searchFindsDepartmentsAndDoctorsOfTheHospital() {
        route("/appointment/HospitalChoiceActivity", "book");
        HospitalChoiceActivity hospitals = startedFromApp();
        clickRow(waitForRows(hospitals, R.id.rv_hospital, "hospital list"), "临沂市人民医院");

        SubFieldDepartmentChoiceActivity departments = startedFrom(hospitals);
        waitForRows(departments, R.id.rv_branch_depart, "departments of the first campus");
        departments.findViewById(R.id.et_depart_search).performClick();
        PloymerSearchDialog search = dialog(departments, PloymerSearchDialog.class);

        EditText input = search.getView().findViewById(R.id.et_input);
        input.setText("心血管");
        // The search runs on the IME search action, which is what the keyboard's search key sends.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView results = search.getView().findViewById(R.id.rv_search_result);
        await("search results", () -> rows(results) > 0);
        layout(results);
        assertNotNull(findByText(results, "相关二级科室"));
        assertNotNull(findByText(results, "相关医生"));
        assertNotNull(findByText(results, "王立新"));

        // If no row carries the header, secondLevel stays null; if several rows did, the last one
        // found would win.
        RecyclerView secondLevel = null;
        for (int i = 0; i < results.getChildCount(); i++) {
            if (findByText(results.getChildAt(i), "相关二级科室") != null) {
                secondLevel = results.getChildAt(i).findViewById(R.id.rv_item_common_search_result);
            }
        }
        clickRow(secondLevel, "心血管内科");
        // The doctors page is started from the departments activity, because that activity hosts
        // the dialog.
        DoctorChoiceByBookActivity doctors = startedFrom(departments);
        assertNotNull(findByText(doctors.getWindow().getDecorView(), "心血管内科"));
    }
}
