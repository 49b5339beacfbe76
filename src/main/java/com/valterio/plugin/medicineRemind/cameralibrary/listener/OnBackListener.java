package com.valterio.plugin.medicineRemind.cameralibrary.listener;

/** The camera view's back button was pressed. */
public interface OnBackListener {
    void onBack();
}
