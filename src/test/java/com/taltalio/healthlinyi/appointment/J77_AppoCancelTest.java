/*
 * Books a slot with 李娜 through the services, opens the list of bookings and taps her row to open
 * its detail, then cancels there and confirms the dialog. The detail must finish with RESULT_OK;
 * the test hands that result back to the list, which must then show the booking as cancelled.
 */
package com.taltalio.healthlinyi.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.appointment.activity.AppoListActivity;
import com.taltalio.healthlinyi.appointment.activity.AppoUnBookActivity;
import com.taltalio.healthlinyi.family.FamilyTestBase;

import org.junit.Test;

/**
 * J77: "我的预约" lists the old-chain bookings of the last month; a booked one opens its detail,
 * whose "取消预约" cancels it after confirming, and the list shows it cancelled.
 */
public class J77_AppoCancelTest extends FamilyTestBase {

    @Test
    public void cancelABooking() {
        login();
        J76_OldBookingTest.bookThroughTheService("0401", "李娜");
        AppoListActivity list = launch(AppoListActivity.class);
        waitForText(list, "李娜");
        assertEquals("已预约", status(list, "李娜"));
        ListView lv = list.findViewById(R.id.appo_list);
        View row = row(lv, "李娜");
        // performItemClick needs the adapter position and item id of the row, which
        // getPositionForView derives from the visible child view.
        int position = lv.getPositionForView(row);
        lv.performItemClick(row, position, lv.getItemIdAtPosition(position));

        AppoUnBookActivity detail = follow(list);
        String shown = text(detail);
        assertTrue(shown, shown.contains("确认预约") && shown.contains("取消预约") && shown.contains("李娜"));
        detail.findViewById(R.id.ehui_title_right).performClick();   // "取消预约" in the title bar
        idle();
        clickText(detail, "确定");
        // The detail finishing is the sign that the cancellation went through.
        waitFor("cancelled", detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // The detail's result is handed to the list by the test itself, and the list is expected
        // to reload on it.
        shadowOf(list).receiveResult(new Intent(list, AppoUnBookActivity.class), Activity.RESULT_OK, null);
        waitFor("the list reloaded", () -> "已取消".equals(status(list, "李娜")));
    }

    private static String status(AppoListActivity list, String doctor) {
        // Lets pending work settle before the rows are read; returns null when no row names the
        // doctor.
        idle();
        View row = row((ListView) list.findViewById(R.id.appo_list), doctor);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_appo_order_status)).getText().toString();
    }

    private static View row(ListView lv, String part) {
        // Only the child views that are laid out are scanned, so a row scrolled out of sight is
        // not found; the first row whose doctor text contains the given part is returned.
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView doctor = lv.getChildAt(i).findViewById(R.id.tv_appo_order_doctor);
            if (doctor != null && doctor.getText().toString().contains(part)) {
                return lv.getChildAt(i);
            }
        }
        return null;
    }
}
