// Stand-in for the CalendarPicker fork com.wz.caldroid (not served by any registry): a plain
// stand-in with only the members the app calls. The calendar itself is the served
// android-times-square (com.squareup.timessquare.CalendarPickerView), which this class extends.
package com.wz.caldroid;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * times-square's calendar, plus the fork's static list of the selected days (in date order, so
 * in RANGE mode the first and last entries are the ends of the range), kept up to date on every
 * selection.
 */
public class CalendarPickerView extends com.squareup.timessquare.CalendarPickerView {

    public static List<Calendar> selectedCals = new ArrayList<>();

    private OnDateSelectedListener userListener;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedCals.clear();
        super.setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                syncSelected();
                if (userListener != null) {
                    userListener.onDateSelected(date);
                }
            }

            @Override
            public void onDateUnselected(Date date) {
                syncSelected();
                if (userListener != null) {
                    userListener.onDateUnselected(date);
                }
            }
        });
    }

    @Override
    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.userListener = listener;
    }

    @Override
    public boolean selectDate(Date date) {
        boolean selected = super.selectDate(date);
        syncSelected();
        return selected;
    }

    private void syncSelected() {
        selectedCals.clear();
        for (Date date : getSelectedDates()) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            selectedCals.add(calendar);
        }
    }
}
