// Stand-in for ScrollableLayout (com.cpoopc.scrollablelayoutlib), which no registry serves: a
// plain stand-in with only the members the app calls.
package com.cpoopc.scrollablelayoutlib;

import android.view.View;

/**
 * Knows the list now inside a ScrollableLayout, to tell whether it is scrolled to its top.
 */
public class ScrollableHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.mCurrentScrollableContainer = scrollableContainer;
    }

    /**
     * True when there is no list, or it cannot scroll further up.
     */
    boolean isTop() {
        View view = mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
