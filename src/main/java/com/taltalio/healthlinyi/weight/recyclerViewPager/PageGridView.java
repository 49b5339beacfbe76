package com.taltalio.healthlinyi.weight.recyclerViewPager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A paged grid (2 rows x 4 columns per page) that scrolls a page at a time. Its adapter's data is
 * padded with blank items (PageGridAdapter.createItem) so the last page is full.
 */
public class PageGridView extends RecyclerView {

    private static final int ROWS = 2;
    private static final int COLUMNS = 4;

    public PageGridView(Context context) {
        this(context, null);
    }

    public PageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new HorizontalPageLayoutManager(ROWS, COLUMNS));
        new PagingScrollHelper().attachRecyclerView(this);
    }

    public int getColumnCount() {
        return COLUMNS;
    }

    public int getRowCount() {
        return ROWS;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof PageGridAdapter) {
            ((PageGridAdapter<?, ?>) adapter).fillPages(ROWS * COLUMNS);
        }
        super.setAdapter(adapter);
    }

    /** An adapter whose data list can be padded with blank items to fill whole pages. */
    public abstract static class PageGridAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

        public abstract List<T> getData();

        /** A blank item used to fill the last page. */
        public abstract T createItem();

        void fillPages(int pageSize) {
            List<T> data = getData();
            if (data == null || data.isEmpty()) {
                return;
            }
            while (data.size() % pageSize != 0) {
                data.add(createItem());
            }
        }
    }
}
