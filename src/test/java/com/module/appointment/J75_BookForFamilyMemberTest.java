/*
 * Opens the booking confirmation through J70 and switches the patient to a family member in
 * PatientWheelDialog. It then books without payment and looks in portal.app.getOrderList for an
 * order on that member's own treatUserId.
 */
package com.module.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.module.appointment.activity.AppointmentSuccessActivity;
import com.module.appointment.activity.ConfirmAppointmentInfosActivity;
import com.module.appointment.dialog.PatientWheelDialog;
import com.module.appointment.widget.wheel.WheelView;

import java.util.HashMap;

import org.junit.Test;

/**
 * J75: on the confirmation page the patient row offers the user and his family members
 * (portal.family.getFamilyNew); the booking is made for the chosen member.
 */
public class J75_BookForFamilyMemberTest extends AppointmentTestBase {

    @Test
    public void aFamilyMemberIsBookedOnHisOwnCard() {
        ConfirmAppointmentInfosActivity confirm = J70_BookAppointmentTest.openConfirmation();
        confirm.findViewById(R.id.rl_patient_layout).performClick();

        PatientWheelDialog patients = dialog(confirm, PatientWheelDialog.class);
        WheelView wheel = patients.getView().findViewById(R.id.wl_patient_summary);
        // Three entries: the user first, then his family members.
        assertEquals(3, wheel.getAdapter().getItemsCount());
        assertEquals("张建国", wheel.getAdapter().getItem(0));
        // The member is chosen by name through indexOf, so the test does not depend on the order
        // in which members come.
        wheel.setCurrentItem(wheel.getAdapter().indexOf("张志强"));
        patients.getView().findViewById(R.id.btn_source_num_confirm).performClick();
        // Lets the updates from the confirm click run before the patient name is read.
        idle();
        assertEquals("张志强", text(confirm, R.id.tv_sufferer_name));

        ((CheckBox) confirm.findViewById(R.id.cb_protocol_tip)).setChecked(true);
        confirm.findViewById(R.id.btn_no_pay).performClick();
        AppointmentSuccessActivity result = startedFrom(confirm);
        assertEquals("预约成功", text(result, R.id.tv_appointment_status));

        // With |= the flag stays true once any order has the name 张志强 together with treatUserId
        // 20002.
        boolean forFather = false;
        for (JsonElement order : callUnifyApi("portal.app.getOrderList", new HashMap<String, Object>()).getAsJsonArray("param")) {
            JsonObject o = order.getAsJsonObject();
            forFather |= "张志强".equals(o.get("name").getAsString()) && "20002".equals(o.get("treatUserId").getAsString());
        }
        assertTrue("the booking is on 张志强's card", forFather);
    }
}
