package com.taltalio.healthlinyi.guide;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.mine.activity.SettlementDetailActivity;
import com.taltalio.healthlinyi.mine.activity.SettlementRecordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J57: "结算记录" (a home menu item naming SettlementRecordActivity) lists the user's insurance
 * settlements by month, and one opens its detail with the fee items.
 */
public class J57_SettlementRecordsTest extends GuideTestBase {

    @Test
    public void settlementsByMonthAndOneSettlement() {
        SettlementRecordActivity records = launch(new Intent(RuntimeEnvironment.getApplication(), SettlementRecordActivity.class));
        RecyclerView list = records.findViewById(R.id.rv_settlement_summary);
        waitFor("the settlements", () -> rows(list) > 0);
        waitFor("the 心血管内科 settlement", () -> findTextInWindows("心血管内科") != null);

        android.view.View row = findTextInWindows("心血管内科");
        while (!row.isClickable() && row.getParent() instanceof android.view.View) {
            row = (android.view.View) row.getParent();
        }
        row.performClick();
        SettlementDetailActivity detail = follow(records);
        RecyclerView parts = detail.findViewById(R.id.rv_settlement_detail);
        // the treatment, the total, the fee items and the order status
        waitFor("the settlement's parts", () -> rows(parts) == 4);
        assertTrue(findText(parts, "V0000021") != null);
        assertTrue(findText(parts, "临沂市人民医院") != null);
        assertTrue(findText(parts, "1523.60") != null);
    }
}
