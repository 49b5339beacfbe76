package com.module.appointment.widget.wheel;

/**
 * Told the index of the item that settles in the middle of a WheelView.
 */
public interface WheelItemListener {

    void onItemSelected(int index);
}
