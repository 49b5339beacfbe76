/*
 * Runs the menu-to-picker path in stages: homeMenu fetches the item as the server lists it, and
 * the guide proxy opens it from a blank host screen, which only records the start. The recorded
 * intent is then launched so the picker's result can be read from its shadow.
 */
package com.taltalio.healthlinyi.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.activity.DateSelectActivity;
import com.taltalio.healthlinyi.base.activity.NothingActivity;
import com.taltalio.healthlinyi.guide.bean.MedicalIndexDTO;
import com.taltalio.healthlinyi.menu.GuideProxyManager;
import com.wz.caldroid.CalendarPickerView;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/**
 * J102: the menu item "按日期查询" (all services, 便民服务) of the stand-in's data opens the date-range picker; picking a
 * start and an end day and confirming returns them as "start" and "end".
 */
public class J102_DateRangeTest extends CoreUiTestBase {

    @Test
    public void pickedRangeIsReturned() {
        MedicalIndexDTO item = homeMenu("按日期查询", MedicalIndexDTO.class);
        NothingActivity host = hostScreen();
        // Opening goes through the same proxy the menus use; the empty Intent carries no extras of
        // its own, so whatever the picker receives comes from the menu item.
        GuideProxyManager.getInstance().getProxy().openIndex(host, item, new Intent());
        Intent opened = nextStarted();
        assertEquals(DateSelectActivity.class.getName(), className(opened));

        DateSelectActivity picker = launch(opened);
        CalendarPickerView calendar = picker.findViewById(R.id.date_select_calendar_view);
        Calendar start = Calendar.getInstance();
        // Start is three days before now, so on day 100 of the year the returned start must be day
        // 97.
        start.add(Calendar.DATE, -3);
        calendar.selectDate(start.getTime());
        calendar.selectDate(Calendar.getInstance().getTime());
        ((Button) picker.findViewById(R.id.date_select_submit)).performClick();
        idle();

        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Calendar from = (Calendar) shadow.getResultIntent().getSerializableExtra("start");
        Calendar to = (Calendar) shadow.getResultIntent().getSerializableExtra("end");
        // Only the day of the year is compared, so the hour and minute held by the returned
        // Calendar do not matter.
        assertEquals(start.get(Calendar.DAY_OF_YEAR), from.get(Calendar.DAY_OF_YEAR));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), to.get(Calendar.DAY_OF_YEAR));
    }
}
