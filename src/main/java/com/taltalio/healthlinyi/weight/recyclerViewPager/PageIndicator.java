/*
 * Draws one mark per page of the bound RecyclerView and keeps the count current from its adapter's
 * changes and its layout changes. refreshPageCount derives the count, clamps selectedPage, asks
 * for a new measure when the count changes and sets visibility. onMeasure and onDraw read that
 * count, while the selected page comes in from outside through setSelectedPage.
 */
package com.taltalio.healthlinyi.weight.recyclerViewPager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Page dots under a paged grid: one dot per page of the bound RecyclerView (from its
 * HorizontalPageLayoutManager), the selected page drawn as a longer, darker bar. Hidden when
 * there is at most one page.
 */
public class PageIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView recyclerView;
    private int pageCount;
    private int selectedPage;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            refreshPageCount();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refreshPageCount();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refreshPageCount();
        }
    };

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindRecyclerView(RecyclerView rv) {
        this.recyclerView = rv;
        // Only the adapter present at bind time is observed. The layout listener below still
        // recomputes the count on each layout of the RecyclerView.
        if (rv.getAdapter() != null) {
            rv.getAdapter().registerAdapterDataObserver(observer);
        }
        rv.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                refreshPageCount();
            }
        });
        refreshPageCount();
    }

    public void setSelectedPage(int page) {
        selectedPage = page;
        invalidate();
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getSelectedPage() {
        return selectedPage;
    }

    private void refreshPageCount() {
        int count = 0;
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            int items = recyclerView.getAdapter().getItemCount();
            // Without a HorizontalPageLayoutManager the page size equals the item count, so there
            // is at most one page and the view hides.
            int pageSize = items;
            if (recyclerView.getLayoutManager() instanceof HorizontalPageLayoutManager) {
                pageSize = ((HorizontalPageLayoutManager) recyclerView.getLayoutManager()).getPageSize();
            }
            // For example, 10 items at page size 8 give 2 pages; 0 items give 0.
            count = items == 0 ? 0 : (items + pageSize - 1) / pageSize;
        }
        if (count != pageCount) {
            pageCount = count;
            // Keeps the selection on an existing page when pages are removed. setSelectedPage
            // itself stores its value without this check.
            if (selectedPage >= count) {
                selectedPage = Math.max(0, count - 1);
            }
            // The measured width depends on the page count, so a new measure is needed.
            requestLayout();
        }
        setVisibility(pageCount > 1 ? VISIBLE : GONE);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // 14dp per page plus 8dp. For example, 3 pages at density 2 give 100 px wide and 24 px
        // high, which resolveSize then fits to the parent's spec.
        int w = (int) (pageCount * 14 * d + 8 * d);
        int h = (int) (12 * d);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageCount <= 1) {
            return;
        }
        float d = getResources().getDisplayMetrics().density;
        float dot = 5 * d;
        float gap = 5 * d;
        float selectedWidth = 12 * d;
        // Width of the row of marks: 3 pages at density 1 give 2 x 10 + 12 = 32 px, which is then
        // centred.
        float total = (pageCount - 1) * (dot + gap) + selectedWidth;
        float x = (getWidth() - total) / 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < pageCount; i++) {
            boolean selected = i == selectedPage;
            paint.setColor(selected ? Color.parseColor("#2D75FF") : Color.parseColor("#D8D8D8"));
            float w = selected ? selectedWidth : dot;
            // A corner radius of half the dot size turns a 5dp square into a circle and the
            // selected mark into a pill.
            canvas.drawRoundRect(x, cy - dot / 2, x + w, cy + dot / 2, dot / 2, dot / 2, paint);
            x += w + gap;
        }
    }
}
