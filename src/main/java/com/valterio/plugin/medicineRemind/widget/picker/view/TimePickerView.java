package com.valterio.plugin.medicineRemind.widget.picker.view;

import android.view.View;

import com.module.appointment.widget.wheel.WheelItemListener;
import com.module.appointment.widget.wheel.WheelView;
import com.valterio.plugin.medicineRemind.widget.picker.adapter.NumericWheelAdapter;
import com.valterio.plugin.medicineRemind.widget.picker.config.PickerConfig;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date and/or time on wheels: one wheel for each column the config's type turns on
 * (year, month, day, hour, minute, second). The years run over the range (startDate..endDate,
 * else startYear or 1900 to 2100); the day wheel follows the month. The wheels start at the
 * config's date (else now); confirm reports the picked time, kept within the range.
 */
public class TimePickerView extends BasePickerView {

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final Calendar start;
    private final Calendar end;
    private final boolean[] type;
    /** One wheel per column, null for a column that is not shown. */
    private final WheelView[] wheels = new WheelView[6];
    /** The picked time; the columns that are not shown keep the start time's fields. */
    private final Calendar current = Calendar.getInstance();

    public TimePickerView(PickerConfig config) {
        super(config, config.timeOutsideCancelable);
        start = Calendar.getInstance();
        if (config.startDate != null) {
            start.setTimeInMillis(config.startDate.getTimeInMillis());
        } else {
            start.clear();
            start.set(config.startYear > 0 ? config.startYear : DEFAULT_START_YEAR, Calendar.JANUARY, 1);
        }
        end = Calendar.getInstance();
        if (config.endDate != null) {
            end.setTimeInMillis(config.endDate.getTimeInMillis());
        } else {
            end.clear();
            end.set(DEFAULT_END_YEAR, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        type = config.type != null && config.type.length == 6 ? config.type : new boolean[]{true, true, true, false, false, false};

        current.setTimeInMillis(config.date != null ? config.date.getTimeInMillis() : System.currentTimeMillis());
        clamp(current);

        for (int column = 0; column < 6; column++) {
            if (type[column]) {
                final WheelView wheel = addWheel(config.cyclic && column > 0);
                wheels[column] = wheel;
                final int field = column;
                wheel.setOnItemSelectedListener(new WheelItemListener() {
                    @Override
                    public void onItemSelected(int index) {
                        onColumnChanged(field);
                    }
                });
            }
        }
        bindColumns();
    }

    /** The wheels' items and positions from current. */
    private void bindColumns() {
        setColumn(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR), current.get(Calendar.YEAR));
        setColumn(1, 1, 12, current.get(Calendar.MONTH) + 1);
        setColumn(2, 1, current.getActualMaximum(Calendar.DAY_OF_MONTH), current.get(Calendar.DAY_OF_MONTH));
        setColumn(3, 0, 23, current.get(Calendar.HOUR_OF_DAY));
        setColumn(4, 0, 59, current.get(Calendar.MINUTE));
        setColumn(5, 0, 59, current.get(Calendar.SECOND));
    }

    private void setColumn(int column, int min, int max, int value) {
        WheelView wheel = wheels[column];
        if (wheel != null) {
            wheel.setAdapter(new NumericWheelAdapter(min, max));
            wheel.setCurrentItem(value - min);
        }
    }

    private void onColumnChanged(int column) {
        readColumns();
        if (column < 2 && wheels[2] != null) {
            // the number of days follows the year and month
            setColumn(2, 1, current.getActualMaximum(Calendar.DAY_OF_MONTH), current.get(Calendar.DAY_OF_MONTH));
        }
        if (config.timeSelectChangeListener != null) {
            config.timeSelectChangeListener.onTimeSelectChanged(current.getTime());
        }
    }

    /** current from the wheels (the day is cut to the length of the picked month). */
    private void readColumns() {
        int year = value(0, current.get(Calendar.YEAR));
        int month = value(1, current.get(Calendar.MONTH) + 1) - 1;
        int day = value(2, current.get(Calendar.DAY_OF_MONTH));
        Calendar monthStart = Calendar.getInstance();
        monthStart.clear();
        monthStart.set(year, month, 1);
        day = Math.min(day, monthStart.getActualMaximum(Calendar.DAY_OF_MONTH));
        current.set(year, month, day,
                value(3, current.get(Calendar.HOUR_OF_DAY)),
                value(4, current.get(Calendar.MINUTE)),
                value(5, current.get(Calendar.SECOND)));
    }

    private int value(int column, int fallback) {
        WheelView wheel = wheels[column];
        if (wheel == null || wheel.getAdapter() == null) {
            return fallback;
        }
        return (Integer) wheel.getAdapter().getItem(wheel.getCurrentItem());
    }

    private void clamp(Calendar c) {
        if (c.before(start)) {
            c.setTimeInMillis(start.getTimeInMillis());
        } else if (c.after(end)) {
            c.setTimeInMillis(end.getTimeInMillis());
        }
    }

    @Override
    protected void onSubmit(View v) {
        readColumns();
        clamp(current);
        if (config.timeSelectListener != null) {
            Date picked = current.getTime();
            config.timeSelectListener.onTimeSelect(picked, v);
        }
    }
}
