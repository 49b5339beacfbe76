/*
 * Decides where a RecyclerView comes to rest so that an item lines up with the start, end, top or
 * bottom edge, and can report the position it settles on. GravitySnapHelper forwards
 * attachToRecyclerView, findSnapView and calculateDistanceToFinalSnap here. findSnapView picks the
 * target child from how much of the boundary item is visible, calculateDistanceToFinalSnap turns
 * that child into a scroll offset, and the scroll listener reports the new position once scrolling
 * goes idle. attachToRecyclerView should run before the others because it sets the right-to-left
 * flag they read, and the snapPending flag links findSnapView to the scroll listener.
 */
package com.valterio.plugin.familyDoctor.snap;

import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

/**
 * 捕获具有开始或结束重力的recyclerview项
 */

class GravitySnapDelegate {

    /**
     * One of Gravity.START, END, TOP or BOTTOM, as enforced by the constructor; it chooses both
     * the edge to align to and the boundary item that is examined.
     */
    private int gravity;
    /**
     * When the list is already at its far end, true makes the boundary item itself the snap target
     * instead of giving no target.
     */
    private boolean snapLast;
    /**
     * Null unless one is supplied; while it is null no scroll listener is registered and nothing
     * is reported.
     */
    private GravitySnapHelper.OnSnapPositionChangeListener listener;

    /**
     * Set only by attachToRecyclerView and only for START or END gravity, from the default locale;
     * for TOP or BOTTOM it stays false, so the distance and snap-view math takes the left-to-right
     * branches.
     */
    private boolean isRtl;

    /**
     * Set by findSnapView when it returns a view, and cleared on SETTLING and after a report. A
     * position is therefore reported only when findSnapView found a target and no settling scroll
     * began before the list went idle.
     */
    private boolean snapPending;
    private int snapPosition;

    /**
     * Created lazily by the getters below and then reused.
     */
    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;

    public GravitySnapDelegate(int gravity, boolean snapLast, @Nullable GravitySnapHelper.OnSnapPositionChangeListener listener) {

        // Only the four exact constants pass; a combined value such as START | TOP differs from
        // each of them, so the constructor throws.
        if (gravity != Gravity.START &&
                gravity != Gravity.END &&
                gravity != Gravity.BOTTOM &&
                gravity != Gravity.TOP) {
            throw new IllegalArgumentException("Invalid gravity value. Use START | END | BOTTOM | TOP constants");
        }

        this.snapLast = snapLast;
        this.gravity = gravity;

        if (listener != null) {
            this.listener = listener;
        }
    }

    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        if (recyclerView != null) {
            // Clears any existing fling listener, because LinearSnapHelper's attach throws
            // IllegalStateException if one is already set.
            recyclerView.setOnFlingListener(null);
            if (gravity == Gravity.START || gravity == Gravity.END) {
                // The direction is read once here, so a later locale change is not seen until the
                // helper is attached again.
                isRtl = isLayoutRtl();
            }
            if (listener != null) {
                recyclerView.addOnScrollListener(scrollListener);
            }
        }
    }

    /**
     * Returns an x and y scroll offset that moves targetView onto the gravity edge; an axis the
     * layout manager cannot scroll gets 0. The helper names are swapped relative to their results:
     * distanceToEnd measures the item's start against the start padding, and distanceToStart
     * measures the item's end against the end padding. Example, horizontal START in left-to-right:
     * a decorated start of 120 and a startAfterPadding of 16 give out[0] = 104.
     */
    @NonNull
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            // Only START aligns the item's start; END, and TOP or BOTTOM on a horizontal list,
            // fall to the else branch and align the item's end.
            if (gravity == Gravity.START) {
                out[0] = distanceToEnd(targetView, getHorizontalHelper(layoutManager), false);
            } else {
                out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager), false);
            }
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            // Likewise, only TOP aligns the item's start vertically; every other gravity aligns
            // its end.
            if (gravity == Gravity.TOP) {
                out[1] = distanceToEnd(targetView, getVerticalHelper(layoutManager), false);
            } else {
                out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager), false);
            }
        } else {
            out[1] = 0;
        }

        return out;
    }

    /**
     * Read on each findSnapView call, so a change applies to the next snap.
     */
    public void setSnapLast(boolean snapLast) {
        this.snapLast = snapLast;
    }

    /**
     * Picks the child the list should settle on, or null for no snap. A layout manager that is not
     * a LinearLayoutManager always gets null; GridLayoutManager counts as one, being a subclass.
     */
    @Nullable
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View snapView = null;

        if (layoutManager instanceof LinearLayoutManager) {
            if (gravity == Gravity.TOP) {
                snapView = findStartSnapView(layoutManager, getVerticalHelper(layoutManager));
            } else if (gravity == Gravity.BOTTOM) {
                snapView = findEndSnapView(layoutManager, getVerticalHelper(layoutManager));
            } else if (gravity == Gravity.START) {
                snapView = findStartSnapView(layoutManager, getHorizontalHelper(layoutManager));
            } else if (gravity == Gravity.END) {
                snapView = findEndSnapView(layoutManager, getHorizontalHelper(layoutManager));
            }
        }

        // Records that a snap target exists so the scroll listener reports once the list idles; a
        // null result clears the record.
        snapPending = snapView != null;

        return snapView;
    }

    /**
     * Offset of the item's end from the end padding, or the start-based measure in right-to-left.
     * The boolean stops the two helpers from redirecting to each other more than once. Example: an
     * end of 300 and an endAfterPadding of 340 give -40, scrolling back until the two ends meet.
     */
    private int distanceToStart(View targetView, @NonNull OrientationHelper helper, boolean fromEnd) {
        if (isRtl && !fromEnd) {
            return distanceToEnd(targetView, helper, true);
        }
        return helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
    }

    /**
     * Offset of the item's start from the start padding. In right-to-left it hands over to
     * distanceToStart with the flag set, and that call computes directly instead of redirecting
     * back.
     */
    private int distanceToEnd(View targetView, @NonNull OrientationHelper helper, boolean fromStart) {

        if (isRtl && !fromStart) {
            return distanceToStart(targetView, helper, true);
        }

        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    /**
     * Chooses between the leading visible item and its neighbour for start-edge snapping; in a
     * reversed layout the leading item is the last visible one.
     */
    @Nullable
    private View findStartSnapView(RecyclerView.LayoutManager layoutManager, @NonNull OrientationHelper helper) {

        if (layoutManager instanceof LinearLayoutManager) {

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            boolean reverseLayout = linearLayoutManager.getReverseLayout();

            int position;
            if (reverseLayout) {
                position = linearLayoutManager.findLastVisibleItemPosition();
            } else {
                position = linearLayoutManager.findFirstVisibleItemPosition();
            }

            // On a grid the neighbouring item is span positions away, e.g. position 6 with 3 spans
            // steps to 9, or to 3 when reversed; a plain linear list steps by 1.
            int span = 1;
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                span = gridLayoutManager.getSpanCount();
            }

            // NO_POSITION means nothing is visible, as with an empty adapter, so there is no
            // target.
            if (position == RecyclerView.NO_POSITION) {
                return null;
            }

            View child = layoutManager.findViewByPosition(position);
            float distance;
            int size;

            // distance is how much of the item still shows inside the list, measured from the
            // leading edge; in right-to-left that edge is at total space.
            if (isRtl) {
                distance = helper.getTotalSpace() - helper.getDecoratedStart(child);
                size = helper.getDecoratedMeasurement(child);
            } else {
                distance = helper.getDecoratedEnd(child);
                size = helper.getDecoratedMeasurement(child);
            }

            // Visible fraction of the item: 130 visible px of a 200 px item gives 0.65, so the
            // item is kept; 60 of 200 gives 0.3, so the next item is used.
            float perc = distance / size;

            boolean endOfList;
            // The list counts as at its end when the last adapter item is fully visible, or item 0
            // in a reversed layout.
            if (!reverseLayout) {
                endOfList = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
            } else {
                endOfList = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() == 0;
            }

            // Reduces to perc > 0.5 while the list is not at its end, so a mostly visible item is
            // kept.
            if ((perc > 0.5f || endOfList) && !endOfList) {
                return child;
            }

            // At the end, snapLast returns the boundary item itself; otherwise null leaves the
            // list where it stopped.
            if (snapLast && endOfList) {
                return child;
            }

            if (endOfList) {
                return null;
            }

            // The item is mostly scrolled off, so the next item toward the end is chosen;
            // findViewByPosition gives null if that item is not laid out.
            if (reverseLayout) {
                return layoutManager.findViewByPosition(position - span);
            } else {
                return layoutManager.findViewByPosition(position + span);
            }
        }

        return null;
    }

    /**
     * Mirror of findStartSnapView for end-edge snapping: it examines the last visible item (the
     * first in a reversed layout), measures its visible part from the trailing edge, and steps
     * toward the start when half or less of it shows.
     */
    @Nullable
    private View findEndSnapView(RecyclerView.LayoutManager layoutManager, @NonNull OrientationHelper helper) {

        if (layoutManager instanceof LinearLayoutManager) {

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            boolean reverseLayout = linearLayoutManager.getReverseLayout();

            int position;
            if (reverseLayout) {
                position = linearLayoutManager.findFirstVisibleItemPosition();
            } else {
                position = linearLayoutManager.findLastVisibleItemPosition();
            }

            int span = 1;
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                span = gridLayoutManager.getSpanCount();
            }

            if (position == RecyclerView.NO_POSITION) {
                return null;
            }

            View child = layoutManager.findViewByPosition(position);
            float distance;
            int size;

            if (isRtl) {
                distance = helper.getDecoratedEnd(child);
                size = helper.getDecoratedMeasurement(child);
            } else {
                // Visible part, from the item's start to the far edge: a total space of 1000 and a
                // start of 880 on a 200 px item leave 120, a fraction of 0.6, so the item is kept.
                distance = helper.getTotalSpace() - helper.getDecoratedStart(child);
                size = helper.getDecoratedMeasurement(child);
            }

            float perc = distance / size;

            boolean endOfList;
            // Here at the end means item 0 is fully visible, or the last item in a reversed
            // layout, because end snapping steps toward the list's beginning.
            if (!reverseLayout) {
                endOfList = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() == 0;
            } else {
                endOfList = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
            }

            if ((perc > 0.5f || endOfList) && !endOfList) {
                return child;
            }

            if (snapLast && endOfList) {
                return child;
            }

            if (endOfList) {
                return null;
            }

            // Steps one span toward the start: position - span normally, position + span when
            // reversed.
            if (reverseLayout) {
                return layoutManager.findViewByPosition(position + span);
            } else {
                return layoutManager.findViewByPosition(position - span);
            }
        }

        return null;
    }

    /**
     * The helper is built from the first layout manager passed in and is reused after that, for
     * both the snap-view search and the distance math.
     */
    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    private boolean isLayoutRtl() {
        // Layout direction APIs start at API level 17, so older devices are treated as
        // left-to-right.
        if (Build.VERSION.SDK_INT < 17) {
            return false;
        }

        // Uses the default locale, not the RecyclerView's own layout direction.
        int dir = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        return dir == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * TOP and START report findFirstCompletelyVisibleItemPosition(), BOTTOM and END report
     * findLastCompletelyVisibleItemPosition(). Other layout managers give
     * NO_POSITION.
     */
    private int findSnapPosition(@NonNull RecyclerView recyclerView) {
        int position = RecyclerView.NO_POSITION;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // The constructor allows only these four gravities, so a LinearLayoutManager always
            // reaches one of the two branches.
            if (gravity == Gravity.TOP || gravity == Gravity.START) {
                LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) layoutManager);
                position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            } else if (gravity == Gravity.BOTTOM || gravity == Gravity.END) {
                LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) layoutManager);
                position = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            }
        }

        return position;
    }

    /**
     * Reports the snapped position through the listener; it is registered only when a listener was
     * given.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A settling scroll means the list is still moving, so the pending mark from an
            // earlier findSnapView is dropped.
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                snapPending = false;
            }
            // On idle with a pending snap, the fully visible item at the gravity edge is reported;
            // NO_POSITION, such as when no item is fully visible, reports nothing, and the mark is
            // cleared either way.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && snapPending && listener != null) {
                final int position = findSnapPosition(recyclerView);
                if (position != RecyclerView.NO_POSITION) {
                    listener.onSnapPositionChange(position);
                }
                snapPending = false;
            }
        }
    };
}
