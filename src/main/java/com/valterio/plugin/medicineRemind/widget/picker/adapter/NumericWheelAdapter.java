/*
 * Wheel adapter whose items are the consecutive integers from minValue to maxValue inclusive,
 * computed on demand rather than stored.
 */
package com.valterio.plugin.medicineRemind.widget.picker.adapter;

import com.module.appointment.widget.wheel.WheelAdapter;

public class NumericWheelAdapter implements WheelAdapter {
    private int minValue;
    private int maxValue;

    /**
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // Both ends are included: 1 to 12 gives 12 items.
        return maxValue - minValue + 1;
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return minValue + index;
        }
        // An out-of-range index yields 0 rather than null.
        return 0;
    }

    @Override
    public int indexOf(Object o) {
        try {
            return (Integer) o - minValue;
        } catch (Exception e) {
            // A null or non-Integer argument throws inside the try and maps to −1.
            return -1;
        }
    }

}
