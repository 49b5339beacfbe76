package com.valterio.plugin.medicineRemind.widget.picker.listener;

import android.view.View;

import java.util.Date;

/** Told the picked time when the time picker's confirm button is pressed. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
