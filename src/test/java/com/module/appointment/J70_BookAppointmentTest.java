/*
 * Runs the booking flow end to end on Robolectric, against the server that the base class logs
 * into. openConfirmation routes to HospitalChoiceActivity in book mode and follows each screen
 * with startedFrom, which waits for the next started activity. It taps rows through clickRow and
 * waits on lists with waitForRows and await. The test then confirms without payment and checks
 * both the result page and the server's order list.
 */
package com.module.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.module.appointment.activity.AppointmentSuccessActivity;
import com.module.appointment.activity.ConfirmAppointmentInfosActivity;
import com.module.appointment.activity.DepartmentChoiceActivity;
import com.module.appointment.activity.DoctorChoiceByBookActivity;
import com.module.appointment.activity.HospitalChoiceActivity;
import com.module.appointment.dialog.SourceNumDialog;

import java.util.HashMap;

import org.junit.Test;

/**
 * J70: the menu item "预约挂号" (route /appointment/HospitalChoiceActivity#book) leads through
 * hospital, department, date and doctor, time slot and confirmation to a booking.
 */
public class J70_BookAppointmentTest extends AppointmentTestBase {

    @Test
    public void bookingForAFutureDateEndsOnTheResultPage() {
        // Leaves the test on the confirmation page for the chosen hospital, department, doctor and
        // slot.
        ConfirmAppointmentInfosActivity confirm = openConfirmation();

        assertEquals("罗庄区人民医院", text(confirm, R.id.tv_hospital_name));
        assertEquals("心血管内科", text(confirm, R.id.tv_department_name));
        assertEquals("高峰", text(confirm, R.id.tv_doctor_name));
        assertEquals("张建国", text(confirm, R.id.tv_sufferer_name));
        ((CheckBox) confirm.findViewById(R.id.cb_protocol_tip)).setChecked(true);
        confirm.findViewById(R.id.btn_no_pay).performClick();

        AppointmentSuccessActivity result = startedFrom(confirm);
        assertEquals("预约成功", text(result, R.id.tv_appointment_status));
        assertTrue(text(result, R.id.tv_doctor_home_page_name).contains("高峰"));
        // The server is asked for the user's orders, so the booking is checked where it is stored,
        // not only on screen.
        JsonArray orders = callUnifyApi("portal.app.getOrderList", new HashMap<String, Object>()).getAsJsonArray("param");
        boolean booked = false;
        for (JsonElement order : orders) {
            // The |= keeps any match: the booking counts if one order has the doctor and status 1,
            // which reads 已预约 in book mode.
            booked |= "高峰".equals(order.getAsJsonObject().get("doctorName").getAsString())
                    && "1".equals(order.getAsJsonObject().get("status").getAsString());
        }
        assertTrue("the booking is among my appointments", booked);
    }

    /**
     * Hospital 罗庄区人民医院 → 内科 / 心血管内科 → first date, doctor 高峰 → first free slot →
     * the confirmation page (location allowed, so the list is sorted by distance).
     */
    static ConfirmAppointmentInfosActivity openConfirmation() {
        route("/appointment/HospitalChoiceActivity", "book");
        HospitalChoiceActivity hospitals = startedFromApp();
        RecyclerView hospitalList = waitForRows(hospitals, R.id.rv_hospital, "hospital list");
        clickRow(hospitalList, "罗庄区人民医院");

        DepartmentChoiceActivity departments = startedFrom(hospitals);
        // The presenter must exist as well as the grid rows before a department is tapped.
        await("departments", () -> departments.getPresenter() != null
                && rows(departmentGrid(departments)) > 0);
        // Tapping a department fills the drawer list with its sub-departments; tapping one of
        // those starts the doctor screen.
        clickRow(departmentGrid(departments), "内科");
        RecyclerView drawer = departments.findViewById(R.id.rc_drawer_content);
        clickRow(drawer, "心血管内科");

        DoctorChoiceByBookActivity doctors = startedFrom(departments);
        RecyclerView doctorList = waitForRows(doctors, R.id.rv_doctor_book_summary, "doctors of the first date");
        clickRow(doctorList, "高峰");
        // dialog() waits until a SourceNumDialog is attached and its Dialog is showing.
        SourceNumDialog slots = dialog(doctors, SourceNumDialog.class);
        RecyclerView slotList = slots.getView().findViewById(R.id.rc_source_num_times);
        await("slots", () -> rows(slotList) > 0);
        layout(slotList);
        // The first laid-out row is tapped; then the dialog's confirm button starts the
        // confirmation screen.
        slotList.getChildAt(0).performClick();
        idle();
        slots.getView().findViewById(R.id.btn_source_num_confirm).performClick();
        idle();

        ConfirmAppointmentInfosActivity confirm = startedFrom(doctors);
        assertNotNull(confirm);
        return confirm;
    }

    /**
     * The grid id comes from the ehui library's R, not from the module's.
     */
    static RecyclerView departmentGrid(DepartmentChoiceActivity activity) {
        return (RecyclerView) activity.findViewById(com.ylz.ehui.R.id.ehui_flexible_recycler);
    }
}
