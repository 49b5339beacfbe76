package com.module.appointment.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ylz.ehui.utils.DensityUtils;

/**
 * Draws a light rounded card behind each item of a horizontal strip (the date strip of the doctor
 * choice), with a small gap between the items.
 */
public class RoundedBackgroundDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int gap = DensityUtils.dp2px(4);
    private final float radius = DensityUtils.dp2px(5);
    private final RectF rect = new RectF();

    public RoundedBackgroundDecoration() {
        paint.setColor(Color.parseColor("#FFF5F5F5"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(gap, 0, gap, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            rect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            c.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
