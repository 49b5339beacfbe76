/*
 * Drives the two record lists reached by route with "book" or "register", opens a record's
 * AppointmentDetailActivity and presses its buttons, then checks the outcome both on screen and in
 * the backend through callUnifyApi. Each test finds its row by visible text, so the tests rely on
 * backend data that holds a 消化内科 booking, a registration at 临沂市中医医院 with regId 80001 and an
 * expired booking. bookWithTheBackend creates the booking that the first test cancels. statusOf
 * reads a record's stored status afterwards, so the change is checked where it is kept and not
 * only in the UI.
 */
package com.module.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.module.appointment.activity.AppointmentDetailActivity;
import com.module.appointment.activity.AppointmentSummaryActivity;
import com.module.appointment.activity.DoctorHomePageActivity;
import com.ylz.ehui.ui.dialog.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * J73: tab 3 "我的挂号" / "我的预约" (route /appointment/AppointmentSummaryActivity with funcType)
 * lists the records; a record opens its detail, where a booking can be cancelled (not a
 * registration past its date) and an expired booking booked again.
 */
public class J73_MyAppointmentsTest extends AppointmentTestBase {

    @Test
    public void aBookingIsCancelledFromItsDetail() {
        // The booking is created directly through the backend so that a fresh, cancellable record
        // is in the list; the returned order id is what statusOf looks for at the end.
        String orderId = bookWithTheBackend("3713010003", "1004", "0103");

        route("/appointment/AppointmentSummaryActivity", "book");
        AppointmentSummaryActivity summary = startedFromApp();
        RecyclerView list = waitForRows(summary, R.id.rv_appointment_status_summary, "my appointments");
        // The row is picked by the department name it shows.
        clickRow(list, "消化内科");

        AppointmentDetailActivity detail = startedFrom(summary);
        await("the hospital card", () -> text(detail, R.id.tv_hospital_addr).length() > 0);
        assertEquals("刘晓燕", text(detail, R.id.tv_detail_doctor_name));
        View cancel = detail.findViewById(R.id.btn_detail_cancel);
        assertEquals("取消预约", ((android.widget.Button) cancel).getText().toString());
        cancel.performClick();
        ConfirmDialog confirm = dialog(detail, ConfirmDialog.class);
        findByText(confirm.getView(), "确定").performClick();

        // The detail finishing is the sign that the cancel went through, so the stored status is
        // read only after that.
        await("the detail closes", detail::isFinishing);
        assertEquals("3", statusOf("portal.app.getOrderList", "orderId", orderId));
    }

    @Test
    public void aRegistrationPastItsDateCannotBeCancelled() {
        route("/appointment/AppointmentSummaryActivity", "register");
        AppointmentSummaryActivity summary = startedFromApp();
        RecyclerView list = waitForRows(summary, R.id.rv_appointment_status_summary, "my registrations");
        // The list is laid out before findByText so that the row views carrying the status labels
        // exist.
        layout(list);
        assertNotNull("the registration labels", findByText(list, "未就诊"));
        clickRow(list, "临沂市中医医院");

        AppointmentDetailActivity detail = startedFrom(summary);
        await("the hospital card", () -> text(detail, R.id.tv_hospital_addr).length() > 0);
        detail.findViewById(R.id.btn_detail_cancel).performClick();
        ConfirmDialog confirm = dialog(detail, ConfirmDialog.class);
        findByText(confirm.getView(), "确定").performClick();

        // The cancel is refused with this exact toast, so the detail stays open and registration
        // 80001 keeps status "1".
        await("the refusal", () -> "已过就诊日期，无法取消".equals(lastToast()));
        assertFalse(detail.isFinishing());
        assertEquals("1", statusOf("portal.app.getRegList", "regId", "80001"));
    }

    /** Books the doctor's first schedule for the user with the backend; returns the order id. */
    static String bookWithTheBackend(String merchId, String doctorId, String departId) {
        // One map is reused: the three ids query the schedules, then the chosen schedule's schedId
        // and treatTime are added so portal.app.book receives all five.
        Map<String, Object> params = new HashMap<>();
        params.put("merchId", merchId);
        params.put("doctorId", doctorId);
        params.put("departId", departId);
        // Only the first schedule in the param array is used; an empty array makes
        // JsonArray.get(0) throw IndexOutOfBoundsException.
        JsonObject sched = callUnifyApi("portal.app.getDocSchedule", params).getAsJsonArray("param").get(0).getAsJsonObject();
        params.put("schedId", sched.get("schedId").getAsString());
        params.put("treatTime", sched.get("treatTime").getAsString());
        return callUnifyApi("portal.app.book", params).getAsJsonObject("param").get("orderId").getAsString();
    }

    /**
     * Scans the whole list returned by listService, called with no parameters, for the first
     * element whose key field equals value, and returns that element's status string, or null when
     * none matches; an element without key throws NullPointerException on getAsString.
     */
    static String statusOf(String listService, String key, String value) {
        for (JsonElement e : callUnifyApi(listService, new HashMap<String, Object>()).getAsJsonArray("param")) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject().get("status").getAsString();
            }
        }
        return null;
    }

    @Test
    public void anExpiredBookingIsBookedAgainFromItsDetail() {
        route("/appointment/AppointmentSummaryActivity", "book");
        AppointmentSummaryActivity summary = startedFromApp();
        RecyclerView list = waitForRows(summary, R.id.rv_appointment_status_summary, "my appointments");
        layout(list);
        // The expired row is picked by its status label rather than by a name.
        clickRow(list, "已过期");

        AppointmentDetailActivity detail = startedFrom(summary);
        assertTrue("the title shows the status", findByText(detail.getWindow().getDecorView(), "已过期") != null);
        View retry = detail.findViewById(R.id.btn_detail_confirm);
        assertEquals("重新预约", ((android.widget.Button) retry).getText().toString());
        // Booking again opens the doctor's home page straight from the detail, not from the
        // summary.
        retry.performClick();

        DoctorHomePageActivity doctor = startedFrom(detail);
        await("the doctor's schedules", () -> text(doctor, R.id.tv_doctor_home_page_name).length() > 0);
        assertEquals("孙建华", text(doctor, R.id.tv_doctor_home_page_name));
    }
}
