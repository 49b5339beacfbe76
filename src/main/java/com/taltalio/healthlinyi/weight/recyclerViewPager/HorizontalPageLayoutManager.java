/*
 * A RecyclerView layout manager that places every item on a grid of pages and scrolls them all by
 * one horizontal offset, offsetX. onMeasure sizes the view from the first item when the height is
 * not fixed, and onLayoutChildren positions each item relative to offsetX. scrollHorizontallyBy
 * and scrollToPosition change offsetX within 0 to maxOffset. The compute methods expose that
 * offset and a range of page count times page width, which PagingScrollHelper reads to snap to
 * pages.
 */
package com.taltalio.healthlinyi.weight.recyclerViewPager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages of rows x columns, filled row by row, with the pages side by side
 * horizontally (a paged grid, as a launcher shows icons). Each cell is 1/columns of the width;
 * the height is that of the tallest cell. Page n starts at n times the view width.
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {

    private final int rows;
    private final int columns;
    private int offsetX;
    /**
     * Tallest cell measured so far, used as the row pitch. It only grows during layout.
     */
    private int cellHeight;

    public HorizontalPageLayoutManager(int rows, int columns) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    public int getPageSize() {
        return rows * columns;
    }

    public int getPageCount() {
        int count = getItemCount();
        // Ceiling division: 10 items at 2x4 give (10 + 7) / 8 = 2 pages.
        return count == 0 ? 0 : (count + getPageSize() - 1) / getPageSize();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Turned off so RecyclerView calls the onMeasure below instead of measuring through a
        // layout pass.
        return false;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int cellWidth(int width) {
        return width / columns;
    }

    private int rowsUsed() {
        int count = getItemCount();
        // Number of rows the first page needs, between 1 and rows. Three items over 4 columns need
        // 1 row; 10 items need 2.
        return Math.max(1, Math.min(rows, (count + columns - 1) / columns));
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        int height;
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY || state.getItemCount() == 0) {
            height = View.MeasureSpec.getSize(heightSpec);
        } else {
            // Measures item 0 at cell width as a sample for the row height, then recycles it.
            View probe = recycler.getViewForPosition(0);
            measureCell(probe, cellWidth(width - getPaddingLeft() - getPaddingRight()));
            cellHeight = getDecoratedMeasuredHeight(probe);
            recycler.recycleView(probe);
            // For example, a 60 px cell and 2 rows with no padding give 120 px, capped by an
            // AT_MOST limit.
            height = cellHeight * rowsUsed() + getPaddingTop() + getPaddingBottom();
            if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.AT_MOST) {
                height = Math.min(height, View.MeasureSpec.getSize(heightSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    private void measureCell(View child, int width) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int w = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int h = lp.height > 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        child.measure(w, h);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Detaches all views first; every item is then laid out on each pass, whether visible or
        // not.
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (count == 0 || pageWidth() <= 0) {
            offsetX = 0;
            return;
        }
        // Pulls offsetX back into range when items were removed or the width changed.
        offsetX = Math.min(offsetX, maxOffset());
        int width = pageWidth();
        int cell = cellWidth(width);
        int pageSize = getPageSize();
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureCell(child, cell);
            int h = getDecoratedMeasuredHeight(child);
            if (h > cellHeight) {
                cellHeight = h;
            }
            int page = i / pageSize;
            int inPage = i % pageSize;
            // For example, with 2x4 pages 400 px wide (cell 100), item 9 is on page 1 in slot 1,
            // so column 1 and row 0, giving left = 400 + 100 - offsetX plus padding.
            int left = getPaddingLeft() + page * width + (inPage % columns) * cell - offsetX;
            int top = getPaddingTop() + (inPage / columns) * cellHeight;
            layoutDecoratedWithMargins(child, left, top, left + cell, top + h);
        }
    }

    private int maxOffset() {
        return Math.max(0, (getPageCount() - 1) * pageWidth());
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps the offset between the first and the last page. The return value tells
        // RecyclerView how far it really moved: offset 350, dx 100 and max 400 move 50.
        int target = Math.max(0, Math.min(offsetX + dx, maxOffset()));
        int moved = target - offsetX;
        offsetX = target;
        offsetChildrenHorizontal(-moved);
        return moved;
    }

    @Override
    public void scrollToPosition(int position) {
        if (pageWidth() > 0) {
            // Jumps to the start of the position's page; the requested layout then places the
            // children at the new offset.
            offsetX = Math.min((position / getPageSize()) * pageWidth(), maxOffset());
            requestLayout();
        }
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return getPageCount() * pageWidth();
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return pageWidth();
    }
}
