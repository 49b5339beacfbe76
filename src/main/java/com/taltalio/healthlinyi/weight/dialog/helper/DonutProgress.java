/*
 * Stores max and progress, with progress clamped to 0..max, and redraws on every change. onDraw
 * paints a grey full ring, then a blue arc starting at 12 o'clock whose sweep is the progress
 * share of 360°, then the whole-number percentage centred inside.
 */
package com.taltalio.healthlinyi.weight.dialog.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise with progress/max and shows the percentage in its centre. */
public class DonutProgress extends View {

    /**
     * Only values above 0 are accepted, so onDraw never divides by zero.
     */
    private int max = 100;
    private int progress;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        textPaint.setColor(Color.parseColor("#3F7CFF"));
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        // Clamped against the current max. For example, with max 100, 150 becomes 100 and -5
        // becomes 0. A later setMax does not clamp again.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 64 dp square unless the parent fixes the size.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = ringPaint.getStrokeWidth();
        // The ring uses the top-left square whose side is the shorter dimension, so a wide view
        // leaves space on the right.
        float size = Math.min(getWidth(), getHeight());
        // Inset by half the stroke so the whole stroke stays inside the square.
        oval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        ringPaint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#3F7CFF"));
        // -90° is 12 o'clock. For example, progress 37 of max 200 sweeps 360 * 37 / 200 = 66.6°.
        canvas.drawArc(oval, -90, 360f * progress / max, false, ringPaint);
        // Shifting the baseline by half of descent plus ascent centres the text vertically on the
        // ring's centre.
        float y = size / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        // Integer division truncates. With 37 of 200, 3700 / 200 shows "18%".
        canvas.drawText(progress * 100 / max + "%", size / 2, y, textPaint);
    }
}
