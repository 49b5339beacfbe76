package com.taltalio.healthlinyi.weight.listview;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores repeated taps: a click within one second of the last one it
 * passed on is dropped, so a double tap starts one request or one screen, not two.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL_MS = 1000;
    private long lastClickTime = -1;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (lastClickTime < 0 || now - lastClickTime >= MIN_INTERVAL_MS) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
