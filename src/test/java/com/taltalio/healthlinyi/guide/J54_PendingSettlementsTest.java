package com.taltalio.healthlinyi.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.activity.IndexNewActivity;
import com.taltalio.healthlinyi.guide.activity.MisCountActivity;
import com.taltalio.healthlinyi.guide.activity.MisDetailActivity;
import com.taltalio.healthlinyi.guide.activity.MisListActivity;

import org.junit.Test;

/**
 * J54: "门诊缴费" of a hospital lists the user's pending outpatient settlements with their total,
 * opens one with its bill lines, and on payment gets the order from portal.app.settleRecharge and
 * hands it to the pay SDK (which, with no pay app on the device, does not report it paid).
 */
public class J54_PendingSettlementsTest extends GuideTestBase {

    @Test
    public void pendingBillDetailAndPayment() {
        IndexNewActivity page = launch(IndexNewActivity.getIntent(hospital(PEOPLES_HOSPITAL)));
        RecyclerView services = page.findViewById(R.id.rv_index_service_content);
        waitFor("the services", () -> rows(services) == 7);
        tapRow(services, "门诊缴费");

        MisListActivity mis = follow(page);
        RecyclerView bills = mis.findViewById(R.id.mis_list);
        waitFor("the pending bill", () -> rows(bills) == 1);
        assertEquals("张建国", ((TextView) mis.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("65.20", ((TextView) mis.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals(View.GONE, mis.findViewById(R.id.mis_check_group).getVisibility());

        bills.getChildAt(0).performClick();
        MisDetailActivity detail = follow(mis);
        assertTrue(shows(detail, "门诊结算详情"));
        assertTrue(shows(detail, "心血管内科"));
        RecyclerView lines = detail.findViewById(R.id.mis_detail_list);
        assertEquals(2, rows(lines));
        assertTrue(findText(lines, "硝苯地平控释片") != null);

        detail.findViewById(R.id.submit).performClick();
        MisCountActivity pay = follow(detail);
        RecyclerView channels = pay.findViewById(R.id.channel_list);
        waitFor("the pay channels", () -> rows(channels) >= 2);
        channels.getChildAt(1).performClick();
        idle();
        assertTrue(pay.findViewById(R.id.submit).isEnabled());
        pay.findViewById(R.id.submit).performClick();
        waitFor("the settlement order", () -> {
            java.lang.reflect.Field f = MisCountActivity.class.getDeclaredField("settleRecordId");
            f.setAccessible(true);
            return f.get(pay) != null;
        });
        // no pay app answers: the screen stays for another try, nothing is reported paid
        idle();
        assertFalse(pay.isFinishing());
    }
}
