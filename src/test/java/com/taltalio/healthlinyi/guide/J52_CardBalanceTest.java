/*
 * Runs a hospital's index page and the hospital picker under Robolectric with the GuideTestBase
 * helpers, polling with waitFor until data loaded in the background shows up. The first test reads
 * both balances, switches the service tabs and follows the started activity into the inpatient
 * balance page. The second starts the picker in its balance mode and checks only the intent it
 * starts, without launching the target.
 */
package com.taltalio.healthlinyi.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.activity.NothingActivity;
import com.taltalio.healthlinyi.guide.activity.HospitalActivity;
import com.taltalio.healthlinyi.guide.activity.InPatientBalanceActivity;
import com.taltalio.healthlinyi.guide.activity.IndexNewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J52: a hospital's page shows the user's outpatient and inpatient card balances there; the
 * "住院余额" service and the balance entries of the hospital picker open their (placeholder) pages.
 */
public class J52_CardBalanceTest extends GuideTestBase {

    @Test
    public void balancesOfTheCardAtTheHospital() {
        IndexNewActivity page = launch(IndexNewActivity.getIntent(hospital(PEOPLES_HOSPITAL)));
        TextView out = page.findViewById(R.id.tv_outpatient_balance);
        TextView in = page.findViewById(R.id.tv_inpatient_balance);
        // Only the outpatient text is waited on; the inpatient one is read right after, so it must
        // already be set by then.
        waitFor("the outpatient balance", () -> "86.50".equals(out.getText().toString()));
        assertEquals("0.00", in.getText().toString());

        RecyclerView services = page.findViewById(R.id.rv_index_service_content);
        waitFor("the services", () -> rows(services) == 7);
        ((TabLayout) page.findViewById(R.id.tl_index_service_table)).getTabAt(1).select();
        // Lets the tab switch refill the list before tapRow searches its rows.
        idle();
        tapRow(services, "住院余额");
        InPatientBalanceActivity balance = follow(page);
        assertTrue(shows(balance, "住院结算"));
    }

    @Test
    public void pickerBalanceEntryOpensThePlaceholder() {
        HospitalActivity picker = launch(new Intent(RuntimeEnvironment.getApplication(), HospitalActivity.class).putExtra("param", "outpatientBalance"));
        RecyclerView hospitals = list(picker.findViewById(R.id.guide_list));
        waitFor("the hospitals", () -> rows(hospitals) >= 6);
        tapRow(hospitals, "临沂市人民医院");
        // The started intent is read, not launched; its class and its title extra are what the
        // entry decides.
        Intent next = started(picker);
        assertEquals(NothingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("门诊结算", next.getStringExtra("title"));
    }
}
