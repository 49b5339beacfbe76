/*
 * Snaps a RecyclerView to multiples of its inner width, reading computeHorizontalScrollOffset and
 * computeHorizontalScrollRange, which HorizontalPageLayoutManager supplies. A fling is taken over
 * entirely and turned into a smooth scroll to the neighbouring page. When scrolling stops off a
 * page boundary, settle scrolls to the nearest page. Once scrolling stops on a boundary, report
 * updates currentPage and tells the listener.
 */
package com.taltalio.healthlinyi.weight.recyclerViewPager;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a horizontally scrolling RecyclerView move a whole page (its width) at a time: after a
 * drag or fling it settles on the nearest page, or the next/previous one for a fling, and
 * reports the page index when it changes.
 */
public class PagingScrollHelper {

    public interface OnPageChangeListener {
        void onPageChange(int index);
    }

    private RecyclerView recyclerView;
    private OnPageChangeListener listener;
    private int currentPage;
    private int flingDirection;

    public void attachRecyclerView(RecyclerView rv) {
        this.recyclerView = rv;
        rv.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // A positive velocity means toward larger offsets, that is, the next page.
                flingDirection = Integer.signum(velocityX);
                settle();
                // Returning true consumes the fling so RecyclerView does not run its own.
                return true;
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!isSettled()) {
                        settle();
                    } else {
                        report();
                    }
                }
            }
        });
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    private int pageWidth() {
        return recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
    }

    private boolean isSettled() {
        int width = pageWidth();
        return width <= 0 || recyclerView.computeHorizontalScrollOffset() % width == 0;
    }

    private void settle() {
        int width = pageWidth();
        if (width <= 0) {
            return;
        }
        int offset = recyclerView.computeHorizontalScrollOffset();
        int target;
        // A fling moves one page from currentPage, however far the drag went. Otherwise the
        // nearest page is chosen: width 400 and offset 620 round to page 2, a 180 px scroll.
        if (flingDirection > 0) {
            target = currentPage + 1;
        } else if (flingDirection < 0) {
            target = currentPage - 1;
        } else {
            target = Math.round(offset / (float) width);
        }
        // Cleared so the next settle from the idle state uses rounding.
        flingDirection = 0;
        // The last page index comes from range divided by width, and the target is clamped to 0
        // through pages - 1.
        int pages = Math.max(1, recyclerView.computeHorizontalScrollRange() / width);
        target = Math.max(0, Math.min(target, pages - 1));
        int dx = target * width - offset;
        if (dx != 0) {
            recyclerView.smoothScrollBy(dx, 0);
        } else {
            // Already on the target page, so no scroll will end to trigger the idle state; report
            // runs now.
            report();
        }
    }

    private void report() {
        int width = pageWidth();
        if (width <= 0) {
            return;
        }
        int page = Math.round(recyclerView.computeHorizontalScrollOffset() / (float) width);
        // Fires only when the page differs from the last one reported. currentPage starts at 0.
        if (page != currentPage) {
            currentPage = page;
            if (listener != null) {
                listener.onPageChange(page);
            }
        }
    }
}
