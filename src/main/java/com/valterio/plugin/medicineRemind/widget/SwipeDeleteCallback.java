package com.valterio.plugin.medicineRemind.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.b0;

import c.j.a.l;

/**
 * <pre>
 *     desc   : 侧滑删除item
 * </pre>
 */
public class SwipeDeleteCallback extends b0 {
    /**
     * Every overridden hook returns false or does nothing, except G, which returns true.
     */
    @Override
    public boolean D(RecyclerView.d0 viewHolder) {
        return false;
    }

    @Override
    public boolean E(RecyclerView.d0 oldHolder, RecyclerView.d0 newHolder, int fromX, int fromY, int toX, int toY) {
        return false;
    }

    @Override
    public boolean F(RecyclerView.d0 viewHolder, int fromX, int fromY, int toX, int toY) {
        return false;
    }

    @Override
    public void k(RecyclerView.d0 viewHolder) {

    }

    @Override
    public void l() {
    }

    @Override
    public boolean q() {
        return false;
    }

    @Override
    public boolean G(RecyclerView.d0 viewHolder) {
        View view = viewHolder.itemView;
        // The view is moved by translationX from 0 to -100, with the value 1000L passed to m.
        l animator = l.t0(view, "translationX", 0.0F, -100.0F);
        animator.m(1000L);
        animator.s();
        return true;
    }

    @Override
    public void x() {
    }
}
