/*
 * ClickableSpan with an empty onClick, so tapping its text does nothing.
 */
package com.module.appointment.callback;

import android.text.style.ClickableSpan;
import android.view.View;

public class EmptyClickSpan extends ClickableSpan {
    @Override
    public void onClick(View widget) {

    }
}
