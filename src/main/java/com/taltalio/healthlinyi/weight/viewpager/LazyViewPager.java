package com.taltalio.healthlinyi.weight.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The main tab pager. Its pages are created only when they are shown: a LazyFragmentPagerAdapter
 * adds a page's fragment when the pager makes that page current, so the neighbour pages a
 * ViewPager keeps ready stay empty until the user goes there (setOffscreenPageLimit(0)).
 */
public class LazyViewPager extends ViewPager {

    /** The page-change callbacks (scrolled, selected, scroll state) of this pager. */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A limit below 1 keeps the pager's own minimum; laziness comes from the adapter. */
    @Override
    public void setOffscreenPageLimit(int limit) {
        super.setOffscreenPageLimit(Math.max(limit, 1));
    }
}
