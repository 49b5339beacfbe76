/*
 * Forwards a click to onDebouncedClick only if at least 600 ms have passed since the last
 * forwarded click.
 */
package com.valterio.plugin.medicineRemind.listener;

import android.view.View;

/**
 * 防抖动点击Listener
 */

public abstract class DebouncedClickListener implements View.OnClickListener{

    private static final int CLICK_INTERVAL = 600;
    /**
     * Static, so every instance shares one timestamp: a click on one button blocks clicks on any
     * other for 600 ms.
     */
    private static long lastClickTime;

    public abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if(currentTime - lastClickTime >= CLICK_INTERVAL){
            lastClickTime = currentTime;
            onDebouncedClick(v);
        }
    }
}
