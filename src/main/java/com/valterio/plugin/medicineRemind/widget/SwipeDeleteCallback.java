package com.valterio.plugin.medicineRemind.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * <pre>
 *     desc   : 侧滑删除item
 * </pre>
 */
public class SwipeDeleteCallback extends SimpleItemAnimator {
    /**
     * Every overridden hook returns false or does nothing, except animateRemove, which returns true.
     */
    @Override
    public boolean animateAdd(RecyclerView.ViewHolder viewHolder) {
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        return false;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder viewHolder, int fromX, int fromY, int toX, int toY) {
        return false;
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void endAnimations() {
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder viewHolder) {
        View view = viewHolder.itemView;
        // The view is moved by translationX from 0 to -100, with the value 1000L passed to setDuration.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0.0F, -100.0F);
        animator.setDuration(1000L);
        animator.start();
        return true;
    }

    @Override
    public void runPendingAnimations() {
    }
}
