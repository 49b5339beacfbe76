/*
 * Wraps a vertical RecyclerView inside a SmartRefreshLayout so a screen can use the pair as one
 * list widget. The constructor creates the list and adds it as the layout's content child. Adapter
 * and decoration calls go straight through to the list, and getRecyclerView exposes the list for
 * anything else.
 */
package com.taltalio.healthlinyi.weight.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * A vertical list inside a pull-to-refresh layout: pull down to refresh, reach the end to load
 * more (when enabled). finishRefresh() ends whichever of the two is running.
 */
public class RecyclerViewWithRefresh extends SmartRefreshLayout {

    private final RecyclerView recyclerView;

    public RecyclerViewWithRefresh(Context context) {
        this(context, null);
    }

    public RecyclerViewWithRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // No over-scroll glow is drawn at the list's ends, which leaves the pull gestures at the
        // edges to the surrounding refresh layout.
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // Ending both states means a caller that only calls finishRefresh also closes a load-more
        // footer that is still showing.
        super.finishRefresh();
        finishLoadMore();
        return this;
    }
}
