/*
 * Callback taking one String; TemporaryPatientDialog passes the entered name.
 */
package com.module.appointment.callback;

public interface OnSelectedListener {
    void onSelected(String hourKey);
}
