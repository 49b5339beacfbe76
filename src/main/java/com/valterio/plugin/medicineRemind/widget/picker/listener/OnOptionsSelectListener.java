package com.valterio.plugin.medicineRemind.widget.picker.listener;

import android.view.View;

/** Told the picked indexes (one per wheel; 0 for a wheel that is not shown) on confirm. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
