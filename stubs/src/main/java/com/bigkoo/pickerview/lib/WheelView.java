// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: a plain
// stand-in with only the members the app calls.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.pickerview.adapter.WheelAdapter;

/**
 * A vertical wheel over the items of a WheelAdapter: the item in the middle band is the current
 * one. Dragging turns the wheel one row per item height.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private int currentItem = 0;
    private float offset = 0;
    private float lastY;
    private boolean cyclic = true;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics());
        centerPaint.setColor(0xff2a2a2a);
        centerPaint.setTextSize(textSize);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setColor(0xffa8a8a8);
        outPaint.setTextSize(textSize);
        outPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xffd5d5d5);
        linePaint.setStrokeWidth(density);
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public final int getCurrentItem() {
        return currentItem;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int count = count();
        if (count == 0) {
            return;
        }
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            Paint paint = Math.abs(y - centerY) < itemHeight / 2f ? centerPaint : outPaint;
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(adapter.getItem(index)), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                turn();
                invalidate();
                return true;
            // On release the wheel snaps back to the current row at once, with no fling and no
            // animated settling, and a tap does not pick an item. The library's WheelView flings
            // with inertia and smooth-scrolls into place.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /**
     * Moves the current item by whole rows while the drag passes half a row.
     */
    private void turn() {
        int count = count();
        while (offset > itemHeight / 2f) {
            if (!cyclic && currentItem == 0) {
                offset = Math.min(offset, itemHeight / 2f);
                return;
            }
            currentItem = cyclic ? (currentItem - 1 + count) % count : currentItem - 1;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2f) {
            if (!cyclic && currentItem == count - 1) {
                offset = Math.max(offset, -itemHeight / 2f);
                return;
            }
            currentItem = cyclic ? (currentItem + 1) % count : currentItem + 1;
            offset += itemHeight;
        }
    }
}
