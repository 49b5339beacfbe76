/*
 * Draws the adapter's items as rows around a middle band and turns them with a single pixel offset
 * that dragging, flinging and settling all change. Dragging moves the offset directly. Lifting the
 * finger either starts an OverScroller fling, which computeScroll copies into the offset frame by
 * frame, or settles at once. Settling snaps to the nearest row and tells the listener when the
 * index differs from currentItem; on a cyclic wheel it also folds the offset back into one lap.
 * setCurrentItem and setAdapter jump straight to a row without telling the listener.
 */
package com.module.appointment.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * A vertical picker wheel: the items of its adapter in rows, the row in the middle (between two
 * lines) is the current item. Drag or fling to turn it; it settles on a row and tells its
 * WheelItemListener. A cyclic wheel wraps around at both ends.
 */
public class WheelView extends View {

    /** How the lines around the current row are drawn. */
    public enum DividerType {
        FILL, WRAP, CIRCLE
    }

    /**
     * The default measured height is five rows: the middle one plus two above and two below it.
     */
    private static final int VISIBLE_ROWS = 5;

    private WheelAdapter adapter;
    private WheelItemListener listener;
    private boolean cyclic = true;
    private int currentItem;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rowHeight;
    private final OverScroller scroller;
    private final int minFling;
    private final int maxFling;
    private VelocityTracker velocityTracker;
    /**
     * Pointer y of the previous touch event; each move scrolls by the difference.
     */
    private float lastY;
    /** Scroll offset in pixels from row 0 of the adapter. */
    private float offset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.parseColor("#FFA8A8A8"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(Color.parseColor("#FF2A2A2A"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.parseColor("#FFD5D5D5"));
        dividerPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        // Row pitch: with 17sp text this is 37.4sp, so five rows make the view about 187sp tall.
        rowHeight = textSize * 2.2f;
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFling = configuration.getScaledMinimumFlingVelocity();
        maxFling = configuration.getScaledMaximumFlingVelocity();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Every new adapter starts at row 0, and the listener is not called.
        setCurrentItem(0);
        requestLayout();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(WheelItemListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = count();
        if (count == 0) {
            currentItem = 0;
            offset = 0;
        } else {
            // Clamps into range: with 5 items, index 9 becomes 4 and offset becomes 4 * rowHeight,
            // which puts that row in the middle band.
            currentItem = Math.max(0, Math.min(index, count - 1));
            offset = currentItem * rowHeight;
        }
        // Stops any running fling, so computeScroll cannot overwrite the new offset.
        scroller.forceFinished(true);
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows tall unless the parent's height spec forces another size; the width takes what
        // the parent offers.
        int height = (int) (rowHeight * VISIBLE_ROWS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float centerY = getHeight() / 2f;
        // The two divider lines sit half a row above and below the centre. They are drawn even
        // when there are no items.
        float top = centerY - rowHeight / 2;
        canvas.drawLine(0, top, getWidth(), top, dividerPaint);
        canvas.drawLine(0, top + rowHeight, getWidth(), top + rowHeight, dividerPaint);
        if (count == 0) {
            return;
        }
        // Visible rows plus one spare row at each end, so rows cut off at the edges still get
        // drawn; e.g. offset 0 and centerY of 2.5 rows give first = floor(-2.5) - 1 = -4 and last
        // = ceil(2.5) + 1 = 4.
        int first = (int) Math.floor((offset - centerY) / rowHeight) - 1;
        int last = (int) Math.ceil((offset + centerY) / rowHeight) + 1;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // drawText takes a baseline, so this shift centres the glyphs vertically on y.
        float baseline = -(fm.ascent + fm.descent) / 2;
        for (int row = first; row <= last; row++) {
            int index = row;
            if (cyclic) {
                // Wraps any row, negative ones too, into 0..count-1: with count 4, row -1 gives
                // ((-1 % 4) + 4) % 4 = 3.
                index = ((row % count) + count) % count;
            } else if (row < 0 || row >= count) {
                continue;
            }
            // Row r sits r rows below row 0, moved up by the offset; when offset = r * rowHeight
            // it sits exactly at the centre.
            float y = centerY + row * rowHeight - offset;
            Object item = adapter.getItem(index);
            String text = item == null ? "" : item.toString();
            // Only the row lying within half a row of the centre gets the dark paint.
            boolean center = Math.abs(y - centerY) < rowHeight / 2;
            canvas.drawText(text, getWidth() / 2f, y + baseline, center ? centerPaint : textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the touch is not consumed.
        if (count() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                // Keeps parents such as scroll views from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up (y falling) raises the offset, which brings later rows to the
                // centre.
                scrollBy(lastY - event.getY());
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFling);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFling) {
                    // Flings in offset space, so the finger's velocity is negated; the limits are
                    // the same ones scrollBy clamps to.
                    scroller.fling(0, (int) offset, 0, (int) -velocity, 0, 0, minOffset(), maxOffset());
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int minOffset() {
        // A cyclic wheel gets limits it cannot reach in practice, while a non-cyclic one stops at
        // row 0 and at the last row.
        return cyclic ? Integer.MIN_VALUE / 2 : 0;
    }

    private int maxOffset() {
        return cyclic ? Integer.MAX_VALUE / 2 : (int) ((count() - 1) * rowHeight);
    }

    private void scrollBy(float dy) {
        // Clamped, so a non-cyclic wheel cannot be dragged past its first or last row at the
        // centre.
        offset = Math.max(minOffset(), Math.min(maxOffset(), offset + dy));
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Runs on each frame while a fling is active; invalidate keeps the frames coming until the
        // scroller finishes, and then the wheel settles on a row.
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            invalidate();
            if (scroller.isFinished()) {
                settle();
            }
        }
    }

    /** Moves onto the nearest row and reports it when it changed. */
    private void settle() {
        int count = count();
        if (count == 0) {
            return;
        }
        // Nearest row: an offset of 2.6 rows rounds to row 3.
        int row = Math.round(offset / rowHeight);
        // On a non-cyclic wheel the offset clamp keeps row within 0..count-1, so index equals row.
        int index = ((row % count) + count) % count;
        // A cyclic wheel folds the offset back into the first lap: with count 4, row 6 gives index
        // 2 and an offset of 2 rows, which looks the same because rows repeat every count.
        offset = cyclic ? index * rowHeight : row * rowHeight;
        invalidate();
        // The listener hears only changes, so settling back onto the same row stays silent.
        if (index != currentItem) {
            currentItem = index;
            if (listener != null) {
                listener.onItemSelected(index);
            }
        }
    }
}
