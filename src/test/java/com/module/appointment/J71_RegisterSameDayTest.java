/*
 * Runs the same-day registration flow on Robolectric, reusing J70's department grid helper and the
 * base class's navigation helpers. openPayPage routes in register mode and picks the hospital, a
 * department and sub-department, the 普通门诊 clinic and a morning slot whose data has status "0". It
 * then confirms and opens the pay page. The test checks the pay page's hospital and fee, and asks
 * the server's registration list for a pending entry of the sub-department.
 */
package com.module.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.module.appointment.activity.ConfirmAppointmentInfosActivity;
import com.module.appointment.activity.DepartmentChoiceActivity;
import com.module.appointment.activity.DoctorChoiceByRegisterActivity;
import com.module.appointment.activity.HospitalChoiceActivity;
import com.module.appointment.activity.PayActivity;
import com.module.appointment.adapter.SourceNumAdapter;
import com.module.appointment.dialog.SanYuanSourceDialog;
import com.module.appointment.entity.ChoiceDeptBySanYuanEntity;

import java.util.HashMap;

import org.junit.Test;

/**
 * J71: the menu item "当日挂号" (route /appointment/HospitalChoiceActivity#register) leads through
 * hospital, department, the clinic of today, a morning slot and confirmation to the pay page of the
 * registration.
 */
public class J71_RegisterSameDayTest extends AppointmentTestBase {

    @Test
    public void sameDayRegistrationReachesThePayPage() {
        // The department names are parameters, so the same walk can serve other departments.
        PayActivity pay = openPayPage("内科", "心血管内科");

        assertEquals("临沂市人民医院", text(pay, R.id.tv_pay_hospital_name));
        // The fee is shown with two decimals, followed by 元.
        assertEquals("8.00元", text(pay, R.id.tv_pay_total_fee));
        boolean pending = false;
        // The |= runs across the list: one registration of the sub-department with status 0 is
        // enough.
        for (JsonElement reg : callUnifyApi("portal.app.getRegList", new HashMap<String, Object>()).getAsJsonArray("param")) {
            pending |= "心血管内科".equals(reg.getAsJsonObject().get("departName").getAsString())
                    && "0".equals(reg.getAsJsonObject().get("status").getAsString());
        }
        assertTrue("the registration waits for payment", pending);
    }

    /**
     * 临沂市人民医院 → department / sub-department → 普通门诊 of today → first free morning slot →
     * confirm → 去支付.
     */
    static PayActivity openPayPage(String department, final String subDepartment) {
        route("/appointment/HospitalChoiceActivity", "register");
        HospitalChoiceActivity hospitals = startedFromApp();
        clickRow(waitForRows(hospitals, R.id.rv_hospital, "hospital list"), "临沂市人民医院");

        DepartmentChoiceActivity departments = startedFrom(hospitals);
        await("departments", () -> rows(J70_BookAppointmentTest.departmentGrid(departments)) > 0);
        clickRow(J70_BookAppointmentTest.departmentGrid(departments), department);
        clickRow((RecyclerView) departments.findViewById(R.id.rc_drawer_content), subDepartment);

        DoctorChoiceByRegisterActivity doctors = startedFrom(departments);
        // In register mode the doctor screen keeps its list in the ehui flexible recycler, not in
        // the book screen's rv_doctor_book_summary.
        RecyclerView doctorList = waitForRows(doctors, com.ylz.ehui.R.id.ehui_flexible_recycler, "clinics of today");
        clickRow(doctorList, "普通门诊");

        SanYuanSourceDialog slots = dialog(doctors, SanYuanSourceDialog.class);
        final RecyclerView morning = slots.getView().findViewById(R.id.rv_source_num_times_summary_am);
        // Only the morning list is used; it must have rows and be visible.
        await("morning slots", () -> rows(morning) > 0);
        assertEquals(View.VISIBLE, morning.getVisibility());
        layout(morning);
        SourceNumAdapter adapter = (SourceNumAdapter) morning.getAdapter();
        int free = 0;
        // free indexes the adapter's data and stops at the first slot whose status is "0"; for
        // example, statuses 1, 1, 0 give free = 2.
        while (!"0".equals(((ChoiceDeptBySanYuanEntity.SanYuanEntity) adapter.getData().get(free)).getStatus())) {
            free++;
        }
        // After layout on the tall screen, with no scrolling, the child at free is the row for
        // that data entry.
        morning.getChildAt(free).performClick();
        idle();
        slots.getView().findViewById(R.id.btn_source_num_confirm).performClick();
        idle();

        ConfirmAppointmentInfosActivity confirm = startedFrom(doctors);
        assertEquals(subDepartment, text(confirm, R.id.tv_department_name));
        // The test waits for the pay button to become visible before ticking the box and tapping
        // it.
        await("the registration notice (paid)", () -> confirm.findViewById(R.id.btn_go_pay).getVisibility() == View.VISIBLE);
        ((CheckBox) confirm.findViewById(R.id.cb_protocol_tip)).setChecked(true);
        confirm.findViewById(R.id.btn_go_pay).performClick();

        PayActivity pay = startedFrom(confirm);
        // The fee text is filled later, so an empty text means the amount has not arrived yet.
        await("the budget", () -> text(pay, R.id.tv_pay_total_fee).length() > 0);
        return pay;
    }
}
