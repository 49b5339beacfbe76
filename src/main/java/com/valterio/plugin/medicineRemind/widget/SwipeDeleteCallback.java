package com.valterio.plugin.medicineRemind.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * <pre>
 *     desc   : 侧滑删除item
 * </pre>
 */
public class SwipeDeleteCallback extends SimpleItemAnimator {
    /**
     * Only a removal is animated: adds, changes and moves finish at once, and every other hook
     * returns false or does nothing.
     */
    @Override
    public boolean animateAdd(RecyclerView.ViewHolder viewHolder) {
        dispatchAddFinished(viewHolder);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder viewHolder, int fromX, int fromY, int toX, int toY) {
        dispatchMoveFinished(viewHolder);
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
    public boolean animateRemove(final RecyclerView.ViewHolder viewHolder) {
        final View view = viewHolder.itemView;
        // The view is moved by translationX from 0 to -100, with the value 1000L passed to setDuration.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0.0F, -100.0F);
        animator.setDuration(1000L);
        // At the end the view is put back in place for reuse and handed back to the list.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setTranslationX(0);
                dispatchRemoveFinished(viewHolder);
            }
        });
        animator.start();
        return true;
    }

    @Override
    public void runPendingAnimations() {
    }
}
