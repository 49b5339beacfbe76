package com.module.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.module.appointment.activity.AppointmentDetailActivity;
import com.module.appointment.activity.AppointmentSummaryActivity;
import com.module.appointment.activity.DoctorHomePageActivity;
import com.ylz.ehui.ui.dialog.ConfirmDialog;

import java.util.HashMap;

import org.junit.Test;

/**
 * J73: tab 3 "我的挂号" / "我的预约" (route /appointment/AppointmentSummaryActivity with funcType)
 * lists the records; a record opens its detail, where a registration can be cancelled and an
 * expired booking booked again.
 */
public class J73_MyAppointmentsTest extends AppointmentTestBase {

    @Test
    public void aRegistrationIsCancelledFromItsDetail() {
        route("/appointment/AppointmentSummaryActivity", "register");
        AppointmentSummaryActivity summary = startedFromApp();
        RecyclerView list = waitForRows(summary, R.id.rv_appointment_status_summary, "my registrations");
        layout(list);
        assertTrue("the registration of 临沂市中医医院 is open", findByText(list, "未就诊") != null);
        clickRow(list, "临沂市中医医院");

        AppointmentDetailActivity detail = startedFrom(summary);
        await("the hospital card", () -> text(detail, R.id.tv_hospital_addr).length() > 0);
        assertEquals("针灸推拿科", text(detail, R.id.tv_detail_department));
        View cancel = detail.findViewById(R.id.btn_detail_cancel);
        assertEquals("取消挂号", ((android.widget.Button) cancel).getText().toString());
        cancel.performClick();
        ConfirmDialog confirm = dialog(detail, ConfirmDialog.class);
        findByText(confirm.getView(), "确定").performClick();

        await("the detail closes", detail::isFinishing);
        String status = null;
        for (JsonElement reg : call("portal.app.getRegList", new HashMap<String, Object>()).getAsJsonArray("param")) {
            if ("80001".equals(reg.getAsJsonObject().get("regId").getAsString())) {
                status = reg.getAsJsonObject().get("status").getAsString();
            }
        }
        assertEquals("3", status);
    }

    @Test
    public void anExpiredBookingIsBookedAgainFromItsDetail() {
        route("/appointment/AppointmentSummaryActivity", "book");
        AppointmentSummaryActivity summary = startedFromApp();
        RecyclerView list = waitForRows(summary, R.id.rv_appointment_status_summary, "my appointments");
        layout(list);
        assertTrue(findByText(list, "已过期") != null);
        clickRow(list, "临沂市人民医院");

        AppointmentDetailActivity detail = startedFrom(summary);
        assertTrue("the title shows the status", findByText(detail.getWindow().getDecorView(), "已过期") != null);
        View retry = detail.findViewById(R.id.btn_detail_confirm);
        assertEquals("重新预约", ((android.widget.Button) retry).getText().toString());
        retry.performClick();

        DoctorHomePageActivity doctor = startedFrom(detail);
        await("the doctor's schedules", () -> text(doctor, R.id.tv_doctor_home_page_name).length() > 0);
        assertEquals("孙建华", text(doctor, R.id.tv_doctor_home_page_name));
    }
}
