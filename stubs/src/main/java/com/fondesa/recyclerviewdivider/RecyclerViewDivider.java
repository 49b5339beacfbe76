// Stand-in for RecyclerViewDivider 2.x (com.fondesa.recyclerviewdivider), which no registry
// serves: a plain stand-in with only the members the app calls.
package com.fondesa.recyclerviewdivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lines of one colour and thickness between the cells of a list or grid: below each row but the
 * last and, in a grid, also between the columns.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    private RecyclerViewDivider(Builder builder) {
        paint.setColor(builder.color);
        size = builder.size;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public void addTo(RecyclerView recyclerView) {
        recyclerView.removeItemDecoration(this);
        recyclerView.addItemDecoration(this);
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    private boolean vertical(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return !(manager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
    }

    /**
     * Span index and whether the cell sits on the last row, for the cell at this position.
     */
    private int[] cellInfo(RecyclerView parent, int position) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (!(manager instanceof GridLayoutManager)) {
            return new int[]{0, 1, position >= itemCount - 1 ? 1 : 0};
        }
        GridLayoutManager grid = (GridLayoutManager) manager;
        GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
        int spanCount = grid.getSpanCount();
        int spanIndex = lookup.getSpanIndex(position, spanCount);
        int spanSize = lookup.getSpanSize(position);
        int group = lookup.getSpanGroupIndex(position, spanCount);
        int lastGroup = itemCount == 0 ? 0 : lookup.getSpanGroupIndex(itemCount - 1, spanCount);
        return new int[]{spanIndex, spanSize, group == lastGroup ? 1 : 0};
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.setEmpty();
            return;
        }
        int[] info = cellInfo(parent, position);
        int spanCount = spanCount(parent);
        boolean lastColumn = info[0] + info[1] >= spanCount;
        boolean lastRow = info[2] == 1;
        if (vertical(parent)) {
            outRect.set(0, 0, lastColumn ? 0 : size, lastRow ? 0 : size);
        } else {
            outRect.set(0, 0, lastRow ? 0 : size, lastColumn ? 0 : size);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = spanCount(parent);
        boolean vertical = vertical(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            int[] info = cellInfo(parent, position);
            boolean lastColumn = info[0] + info[1] >= spanCount;
            boolean lastRow = info[2] == 1;
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            boolean drawBelow = vertical ? !lastRow : !lastColumn;
            boolean drawRight = vertical ? !lastColumn : !lastRow;
            if (drawBelow) {
                c.drawRect(left, bottom, right + (drawRight ? size : 0), bottom + size, paint);
            }
            if (drawRight) {
                c.drawRect(right, top, right + size, bottom, paint);
            }
        }
    }

    public static class Builder {
        private int color = 0xffdddddd;
        private int size = 1;

        /**
         * The context is ignored here and the defaults are fixed at a light grey and 1 pixel,
         * whereas the library's builder uses the context to work out its defaults, such as a size
         * given in dp.
         */
        Builder(Context context) {
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public RecyclerViewDivider build() {
            return new RecyclerViewDivider(this);
        }
    }
}
