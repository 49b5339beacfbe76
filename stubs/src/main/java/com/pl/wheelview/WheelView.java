// Stand-in for the pl.wheelview wheel picker (com.pl.wheelview.WheelView), which no registry
// serves: a plain stand-in with only the members the app calls.
package com.pl.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A vertical wheel of text items: the item in the middle band is the selected one. Dragging
 * turns the wheel one row per item height; OnSelectListener.selecting reports each item passing
 * the middle, endSelect the item it stops on.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    private final ArrayList<String> data = new ArrayList<>();
    private int selected = 0;
    private float offset = 0;
    private float lastY;
    private boolean cyclic = false;
    private OnSelectListener onSelectListener;

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        selectedPaint.setColor(0xff333333);
        selectedPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics()));
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(0xffaaaaaa);
        normalPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        normalPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xffdddddd);
        linePaint.setStrokeWidth(density);
    }

    public void setData(ArrayList<String> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        selected = 0;
        offset = 0;
        invalidate();
    }

    /**
     * New items; the selection stays where it was when the new list is long enough.
     */
    public void refreshData(ArrayList<String> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        if (selected >= this.data.size()) {
            selected = Math.max(0, this.data.size() - 1);
        }
        offset = 0;
        invalidate();
    }

    public void setDefault(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            offset = 0;
            invalidate();
        }
    }

    /**
     * The selected position, or -1 when there are no items.
     */
    public int getSelected() {
        return data.isEmpty() ? -1 : selected;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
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
        if (data.isEmpty()) {
            return;
        }
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selected + i;
            if (cyclic) {
                index = ((index % data.size()) + data.size()) % data.size();
            } else if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            Paint paint = Math.abs(y - centerY) < itemHeight / 2f ? selectedPaint : normalPaint;
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(data.get(index), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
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
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                if (onSelectListener != null) {
                    onSelectListener.endSelect(selected, data.get(selected));
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Moves the selection by whole rows while the drag passes half a row.
     */
    private void turn() {
        while (offset > itemHeight / 2f) {
            if (!cyclic && selected == 0) {
                offset = Math.min(offset, itemHeight / 2f);
                return;
            }
            selected = cyclic ? (selected - 1 + data.size()) % data.size() : selected - 1;
            offset -= itemHeight;
            notifySelecting();
        }
        while (offset < -itemHeight / 2f) {
            if (!cyclic && selected == data.size() - 1) {
                offset = Math.max(offset, -itemHeight / 2f);
                return;
            }
            selected = cyclic ? (selected + 1) % data.size() : selected + 1;
            offset += itemHeight;
            notifySelecting();
        }
    }

    private void notifySelecting() {
        if (onSelectListener != null) {
            onSelectListener.selecting(selected, data.get(selected));
        }
    }
}
