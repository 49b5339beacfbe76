/*
 * A LinearSnapHelper that snaps items to a chosen edge instead of the centre. Every geometry
 * decision is forwarded to one GravitySnapDelegate built in the constructor, and the inherited
 * snapping and fling handling act on what the delegate's findSnapView and
 * calculateDistanceToFinalSnap return.
 */
package com.valterio.plugin.familyDoctor.snap;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

/**
 *  RecyclerView 对齐方式
 */
public class GravitySnapHelper extends LinearSnapHelper {

    @NonNull
    private final GravitySnapDelegate delegate;

    /**
     * Defaults to no snapping at the list's end and no listener.
     */
    public GravitySnapHelper(int gravity) {
        this(gravity, false, null);
    }

    public GravitySnapHelper(int gravity, boolean snapLast) {
        this(gravity, snapLast, null);
    }

    /**
     * An invalid gravity makes the delegate constructor throw IllegalArgumentException, so no
     * helper is created.
     */
    public GravitySnapHelper(int gravity,
                             boolean snapLast,
                             @Nullable OnSnapPositionChangeListener listener) {

        delegate = new GravitySnapDelegate(gravity, snapLast, listener);
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView)
            throws IllegalStateException {
        // The delegate runs first, so the fling listener is already cleared when
        // super.attachToRecyclerView is called.
        delegate.attachToRecyclerView(recyclerView);
        // When a listener was given, the delegate's scroll listener has been added before the
        // listeners that super registers.
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(
            @NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        return delegate.calculateDistanceToFinalSnap(layoutManager, targetView);
    }

    /**
     * A null result means no snap, and it also clears the delegate's pending report.
     */
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return delegate.findSnapView(layoutManager);
    }

    /**
     * Takes effect on the next snap-view search without reattaching.
     */
    public void setSnapLast(boolean snapLast) {
        delegate.setSnapLast(snapLast);
    }

    /**
     * The reported position is the first or last completely visible adapter position, depending on
     * the gravity.
     */
    public interface OnSnapPositionChangeListener {

        /**
         当捕捉到项目已更改时调用
         @param position 捕捉位置
         */
        void onSnapPositionChange(int position);
    }
}
