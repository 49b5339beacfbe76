/*
 * Walks from a hospital's index page to the top-up screen and checks what it shows for that
 * hospital.
 */
package com.taltalio.healthlinyi.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.activity.IndexNewActivity;
import com.taltalio.healthlinyi.home.RechargeActivity;

import org.junit.Test;

/**
 * J56: "门诊充值" of a hospital opens the top-up of the hospital card there: the hospital, the
 * user, the outpatient balance and the pay channels.
 */
public class J56_HospitalCardTopUpTest extends GuideTestBase {

    @Test
    public void topUpPageOfTheHospitalCard() {
        IndexNewActivity page = launch(IndexNewActivity.getIntent(hospital(PEOPLES_HOSPITAL)));
        RecyclerView services = page.findViewById(R.id.rv_index_service_content);
        waitFor("the services", () -> rows(services) == 7);
        tapRow(services, "门诊充值");

        RechargeActivity topUp = follow(page);
        // The hospital name is asserted without waiting, while the balance and the channels below
        // are polled.
        assertEquals("临沂市人民医院", ((TextView) topUp.findViewById(R.id.recharge_hospital)).getText().toString());
        TextView balance = topUp.findViewById(R.id.recharge_balance);
        // A contains check, so text around the amount, such as a label or unit, does not fail it.
        waitFor("the outpatient balance", () -> balance.getText().toString().contains("86.50"));
        RecyclerView channels = topUp.findViewById(R.id.channel_list);
        // At least two channels must load, and one of them must read 微信支付.
        waitFor("the pay channels", () -> rows(channels) >= 2);
        assertTrue(findText(channels, "微信支付") != null);
    }
}
