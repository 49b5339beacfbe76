/*
 * Opens the bills screen directly, with no extras, waits for its list and follows one payment into
 * its detail page, checking the amount and the title.
 */
package com.taltalio.healthlinyi.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.activity.CheckActivity;
import com.taltalio.healthlinyi.home.activity.CheckDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J55: "我的账单" lists the user's payments at a hospital (portal.app.chargeList) by month, and a
 * bill opens its detail.
 */
public class J55_BillsTest extends GuideTestBase {

    @Test
    public void billsOfTheHospitalAndOneBillsDetail() {
        CheckActivity bills = launch(new Intent(RuntimeEnvironment.getApplication(), CheckActivity.class));
        RecyclerView list = bills.findViewById(R.id.rv_bill);
        // Any row count passes; the check that matters is the row with this text, which the tap
        // below also uses.
        waitFor("the bills", () -> rows(list) > 0);
        assertTrue(findText(list, "门诊缴费-心血管内科") != null);

        tapRow(list, "门诊缴费-心血管内科");
        CheckDetailActivity detail = follow(bills);
        // The detail shows the amount with a leading plus sign.
        assertEquals("+96.40", ((TextView) detail.findViewById(R.id.check_detail_money)).getText().toString());
        assertTrue(shows(detail, "账单详情"));
    }
}
