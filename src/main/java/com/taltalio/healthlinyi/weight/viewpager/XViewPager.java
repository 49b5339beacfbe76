/*
 * Puts the pager's touch handling behind a flag that setScrollEnabled can change at any time.
 */
package com.taltalio.healthlinyi.weight.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off (setScrollEnabled(false)); pages then change only
 * through setCurrentItem, e.g. from tabs.
 */
public class XViewPager extends ViewPager {

    private boolean scrollEnabled = true;

    public XViewPager(Context context) {
        super(context);
    }

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag off, both methods return false without calling the pager. Swipes are then
        // neither intercepted nor consumed, and they pass to the pages' own views or to the
        // parent.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }
}
