package com.module.appointment.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ylz.ehui.utils.DensityUtils;

/**
 * Even gaps between the cells of a grid of spanCount columns: spacing (dp) between columns and
 * between rows, none at the outer edges.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private static final int DEFAULT_SPACING_DP = 10;

    private final int spanCount;
    private final int spacing;

    public GridSpacingDecoration(int spanCount, int spacingDp) {
        this.spanCount = Math.max(1, spanCount);
        this.spacing = DensityUtils.dp2px(spacingDp);
    }

    public GridSpacingDecoration(Context context, int spanCount) {
        this.spanCount = Math.max(1, spanCount);
        this.spacing = DensityUtils.dp2px(context, DEFAULT_SPACING_DP);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // each cell gives up the same width: left + right = spacing * (spanCount - 1) / spanCount
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
