package com.module.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.module.appointment.activity.PayActivity;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * J72: paying a registration on the pay page: the pay notice is accepted and the order goes to
 * the pay SDK. On this device there is no pay app, so the payment is
 * cancelled (6001) and the pending same-day registration is released (portal.app.updateRegInfo).
 */
public class J72_PayRegistrationTest extends AppointmentTestBase {

    @Test
    public void aCancelledPaymentReleasesTheRegistration() {
        PayActivity pay = J71_RegisterSameDayTest.openPayPage("五官科", "口腔科");
        await("pay channels", () -> ((RadioGroup) pay.findViewById(R.id.rg_pay_channels)).getChildCount() == 3);

        ((CheckBox) pay.findViewById(R.id.cb_protocol_tip)).setChecked(true);
        ((RadioGroup) pay.findViewById(R.id.rg_pay_channels)).check(R.id.rb_pay_ali);
        ShadowToast.reset();
        pay.findViewById(R.id.btn_go_pay_next).performClick();

        await("the registration released", () -> pendingRegistration() == null);
        assertTrue(lastToast() != null && !lastToast().isEmpty());
        assertNull("no result page", shadowOf(pay).getNextStartedActivity());
    }

    /** The registration of 口腔科 that waits for payment, or null. */
    static JsonObject pendingRegistration() {
        for (JsonElement reg : callUnifyApi("portal.app.getRegList", new HashMap<String, Object>()).getAsJsonArray("param")) {
            JsonObject r = reg.getAsJsonObject();
            if ("口腔科".equals(r.get("departName").getAsString()) && "0".equals(r.get("status").getAsString())) {
                return r;
            }
        }
        return null;
    }
}
