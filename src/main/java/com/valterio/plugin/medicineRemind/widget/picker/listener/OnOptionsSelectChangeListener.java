package com.valterio.plugin.medicineRemind.widget.picker.listener;

/** Told the indexes the wheels show each time one of them settles on a new item. */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
