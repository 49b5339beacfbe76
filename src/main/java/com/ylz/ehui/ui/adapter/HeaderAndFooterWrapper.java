/*
 * Wraps another RecyclerView adapter and puts header views before its rows. Headers are kept in a
 * sparse array keyed by view type. getItemViewType, onCreateViewHolder and onBindViewHolder each
 * first check for a header position or type. Otherwise they shift the position by the header count
 * and hand the call to the inner adapter. addHeaderView does not notify observers of the change.
 */
package com.ylz.ehui.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows header views above the rows of another adapter; positions count the headers, so row i of
 * the inner adapter is position i + header count here.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header view types start here: the first header gets 100000, the second 100001. An inner view
     * type equal to one of these would get a header view from onCreateViewHolder.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;

    private final SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    private final RecyclerView.Adapter innerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
    }

    public void addHeaderView(View view) {
        // The key is the current count plus the base, so headers keep the order they were added
        // in, and keyAt(position) in getItemViewType yields the header for that position.
        headerViews.put(headerViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    private int getHeadersCount() {
        return headerViews.size();
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeadersCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return headerViews.keyAt(position);
        }
        return innerAdapter.getItemViewType(position - getHeadersCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View header = headerViews.get(viewType);
        if (header != null) {
            // The holder only wraps the header view; every holder created for this type holds the
            // same view object.
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            // Header views are shown as they were given and need no binding.
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + innerAdapter.getItemCount();
    }
}
