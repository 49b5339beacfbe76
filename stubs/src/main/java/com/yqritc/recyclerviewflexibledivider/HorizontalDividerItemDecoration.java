// Stand-in for recyclerview-flexibledivider (com.yqritc.recyclerviewflexibledivider), which no
// registry serves: a plain stand-in with only the members the app calls.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a horizontal line of the given colour and thickness below every row of a vertical list
 * but the last, inset by a left and a right margin.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;
    private final int leftMargin;
    private final int rightMargin;

    private HorizontalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        size = builder.size;
        leftMargin = builder.leftMargin;
        rightMargin = builder.rightMargin;
    }

    private boolean isLast(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        return position == RecyclerView.NO_POSITION || adapter == null || position >= adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + leftMargin;
        int right = parent.getWidth() - parent.getPaddingRight() - rightMargin;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * With no colour set, this stub paints a fixed light grey, while the library falls back to
         * the theme's android:listDivider drawable.
         */
        private int color = 0xffdddddd;
        private int size = 2;
        private int leftMargin;
        private int rightMargin;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder colorResId(int colorId) {
            color = ContextCompat.getColor(context, colorId);
            return this;
        }

        public Builder sizeResId(int sizeId) {
            size = context.getResources().getDimensionPixelSize(sizeId);
            return this;
        }

        public Builder marginResId(int leftMarginId, int rightMarginId) {
            leftMargin = context.getResources().getDimensionPixelSize(leftMarginId);
            rightMargin = context.getResources().getDimensionPixelSize(rightMarginId);
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
