package com.valterio.plugin.medicineRemind.widget.picker.listener;

import android.view.View;

/** Lets the caller adjust the picker's content view once it is built. */
public interface OnItemLayoutListener {
    void customLayout(View v);
}
