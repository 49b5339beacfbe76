package com.valterio.plugin.medicineRemind.widget.picker.listener;

import java.util.Date;

/** Told the time the wheels show each time one of them settles on a new item. */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
