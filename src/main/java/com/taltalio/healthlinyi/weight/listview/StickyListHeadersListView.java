/*
 * Wraps an XListView in a FrameLayout and feeds it a WrapperAdapter, which turns a
 * StickyListHeadersAdapter into rows made of an optional header plus an item. Each scroll step of
 * the list calls updateStickyHeader. It reads the header id of the first visible data row and,
 * when that id changes, binds a header view that sits as a second FrameLayout child over the list.
 * Data changes from the adapter flow through the wrapper's observer, which also forces the pinned
 * header to rebind. setAdapter unregisters the old wrapper's observer before the new wrapper
 * starts observing.
 */
package com.taltalio.healthlinyi.weight.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * A grouped list on an XListView (pull-to-refresh, load-more): each row whose header id differs
 * from the row before gets the adapter's header view above it, and with sticky headers on, the
 * header of the group at the top stays pinned over the list while it scrolls.
 */
public class StickyListHeadersListView extends FrameLayout {

    private final XListView list;
    private StickyListHeadersAdapter adapter;
    private WrapperAdapter wrapper;
    private boolean headersSticky = true;
    private boolean drawingListUnderStickyHeader = true;
    private View stickyHeader;
    /**
     * Header id of the pinned view. Long.MIN_VALUE means none is bound, so the next update always
     * binds one.
     */
    private long stickyHeaderId = Long.MIN_VALUE;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new XListView(context);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This replaces the scroll listener that XListView registers on itself in its constructor.
        // The state change is therefore forwarded back to the list so its load-more-at-end check
        // keeps working.
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                list.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs on every scroll step. updateStickyHeader returns early while the top
                // group's id is unchanged, so only crossing a group boundary costs a rebind.
                updateStickyHeader();
            }
        });
    }

    /** The inner list, an XListView. */
    public ListView getWrappedList() {
        return list;
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        super.setVerticalScrollBarEnabled(enabled);
        // The field is still null if this is called while the superclass constructor runs.
        if (list != null) {
            list.setVerticalScrollBarEnabled(enabled);
        }
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        // Stops the previous adapter's data changes from reaching this view.
        if (wrapper != null) {
            wrapper.release();
        }
        this.adapter = adapter;
        wrapper = adapter == null ? null : new WrapperAdapter(adapter);
        list.setAdapter(wrapper);
        // Drops the header bound from the previous adapter before one is bound from the new
        // adapter. A null adapter leaves no pinned header, since updateStickyHeader returns at
        // once.
        removeStickyHeader();
        updateStickyHeader();
    }

    public StickyListHeadersAdapter getAdapter() {
        return adapter;
    }

    public void setAreHeadersSticky(boolean sticky) {
        headersSticky = sticky;
        if (!sticky) {
            removeStickyHeader();
        } else {
            updateStickyHeader();
        }
    }

    public boolean areHeadersSticky() {
        return headersSticky;
    }

    /** false: the list starts below the pinned header instead of scrolling under it. */
    public void setDrawingListUnderStickyHeader(boolean drawUnder) {
        drawingListUnderStickyHeader = drawUnder;
        applyListTopPadding();
    }

    private void applyListTopPadding() {
        // The padding equals the pinned header's measured height only when the list must not
        // scroll under it. For example, a 40 px header gives the list a 40 px top inset; otherwise
        // the inset is 0.
        int top = !drawingListUnderStickyHeader && stickyHeader != null ? stickyHeader.getMeasuredHeight() : 0;
        list.setPadding(list.getPaddingLeft(), top, list.getPaddingRight(), list.getPaddingBottom());
    }

    private void removeStickyHeader() {
        if (stickyHeader != null) {
            removeView(stickyHeader);
            stickyHeader = null;
            stickyHeaderId = Long.MIN_VALUE;
            applyListTopPadding();
        }
    }

    private void updateStickyHeader() {
        if (!headersSticky || adapter == null) {
            return;
        }
        // Subtracts the inner list's header rows, including XListView's pull-down header, to get
        // the adapter position. While that pull header is the top row the result is negative, so
        // the pinned header is removed.
        int position = list.getFirstVisiblePosition() - list.getHeaderViewsCount();
        if (position < 0 || position >= adapter.getCount()) {
            removeStickyHeader();
            return;
        }
        long id = adapter.getHeaderId(position);
        // Same group as before: the bound view is kept as it is.
        if (stickyHeader != null && id == stickyHeaderId) {
            return;
        }
        // The current view is passed as convertView. If the adapter returns the same object, it is
        // rebound in place and stays attached; otherwise it replaces the old child.
        View header = adapter.getHeaderView(position, stickyHeader, this);
        if (header != stickyHeader) {
            if (stickyHeader != null) {
                removeView(stickyHeader);
            }
            // Added after the list, so the FrameLayout draws it on top of the list at the top
            // edge.
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            stickyHeader = header;
        }
        stickyHeaderId = id;
        // Measured at once so its height is known for the padding. The width is exact once this
        // view has been laid out and unspecified before that; the height is always unspecified.
        header.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 0), getWidth() > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        applyListTopPadding();
    }

    /** Puts each group's header above the first row of the group. */
    private class WrapperAdapter extends BaseAdapter {
        private final StickyListHeadersAdapter delegate;
        /**
         * Passes data changes from the wrapped adapter on to the list. On a change it also clears
         * stickyHeaderId, so the pinned header is rebound even when its group id stayed the same
         * and only its contents changed.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
                stickyHeaderId = Long.MIN_VALUE;
                updateStickyHeader();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        WrapperAdapter(StickyListHeadersAdapter delegate) {
            this.delegate = delegate;
            delegate.registerDataSetObserver(observer);
        }

        void release() {
            delegate.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return delegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return delegate.getItemId(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return delegate.isEnabled(position);
        }

        @Override
        public int getViewTypeCount() {
            return delegate.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return delegate.getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            View oldHeader = null;
            View oldItem = null;
            // Only rows built here carry the class as their tag, so only those are taken apart for
            // reuse. Their header and item children become the convertViews passed back to the
            // delegate, with a null header when the reused row had none.
            if (convertView instanceof LinearLayout && convertView.getTag() == WrapperAdapter.class) {
                row = (LinearLayout) convertView;
                if (row.getChildCount() == 2) {
                    oldHeader = row.getChildAt(0);
                    oldItem = row.getChildAt(1);
                } else if (row.getChildCount() == 1) {
                    oldItem = row.getChildAt(0);
                }
                row.removeAllViews();
            } else {
                row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                row.setTag(WrapperAdapter.class);
            }
            // A group starts at row 0 or wherever the header id changes. For example, ids 1, 1, 2
            // give headers above rows 0 and 2 only.
            boolean showHeader = position == 0 || delegate.getHeaderId(position) != delegate.getHeaderId(position - 1);
            if (showHeader) {
                row.addView(delegate.getHeaderView(position, oldHeader, row));
            }
            row.addView(delegate.getView(position, oldItem, row));
            return row;
        }
    }
}
