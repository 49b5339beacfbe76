/*
 * Adds 14dp gaps to a RecyclerView grid: right space after each item not in the last column, and
 * top space above each item not in the first row. Row and column come from the adapter position
 * and span count. When item 0 spans the whole row, it is treated as a header and positions are
 * shifted so the items after it start a new row. The parent must use a GridLayoutManager and have
 * an adapter, or the cast and item-count lookups fail.
 */
package com.taltalio.healthlinyi.weight.gridview;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ylz.ehui.utils.DensityUtils;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing = DensityUtils.dp2px(14.0F);

    private Paint paint = new Paint();

    public GridSpacingItemDecoration() {
        paint.setAntiAlias(true);
    }

    /**
     * Both values are one-based; for example, position 7 with 3 spans gives row 3, column 2.
     */
    private int[] getRowAndColumn(int childAdapterPosition, int spanCount) {
        //get current position (row and column) of view
        int[] rowAndColumn = new int[2];
        rowAndColumn[0] = childAdapterPosition / spanCount + 1;
        rowAndColumn[1] = childAdapterPosition % spanCount + 1;
        return rowAndColumn;
    }

    private boolean isFirstRow(View child, RecyclerView parent) {
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = manager.getSpanCount();
        int itemCount = parent.getAdapter().getItemCount();
        int remainCount = itemCount % spanCount;
        int rowCount = itemCount / spanCount;
        GridLayoutManager.SpanSizeLookup spanSizeLookup = manager.getSpanSizeLookup();

        boolean isFullScreenFirstItem = spanSizeLookup.getSpanSize(0) == spanCount;

        int childAdapterPosition = parent.getChildAdapterPosition(child);
        // Shifting by spanCount - 1 leaves the header alone in row 1. With 3 spans, position 1
        // becomes 3, which is row 2, so that item gets top spacing.
        if (isFullScreenFirstItem) {
            itemCount--;
            remainCount = itemCount % spanCount;
            rowCount = itemCount / spanCount;
            childAdapterPosition += spanCount - 1;
        }
        return getRowAndColumn(childAdapterPosition, spanCount)[0] == 1;
    }

    private boolean isLastColumn(View child, RecyclerView parent) {
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = manager.getSpanSizeLookup();

        boolean isFullScreenFirstItem = spanSizeLookup.getSpanSize(0) == manager.getSpanCount();

        int spanCount = manager.getSpanCount();
        int childAdapterPosition = parent.getChildAdapterPosition(child);
        int[] rowAndColumn = getRowAndColumn(childAdapterPosition, spanCount);
        if (isFullScreenFirstItem) {
            // With 3 spans, position 3 gives (3 + 2) % 3 + 1 = 3, the last column. The header at 0
            // also gives 3, so it gets no right spacing.
            rowAndColumn[1] = (childAdapterPosition + spanCount - 1) % spanCount + 1;
        }
        return rowAndColumn[1] == spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {

        if (!isLastColumn(view, parent)) { //两列之间的间隔
            outRect.right = spacing;
        }
        if (!isFirstRow(view, parent)) { //行间的间隔
            outRect.top = spacing;
        }
    }

}
