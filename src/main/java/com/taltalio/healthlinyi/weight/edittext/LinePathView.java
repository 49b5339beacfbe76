/*
 * Acts as a drawing pad: finger strokes form a path smoothed with quadratic curves, and on each
 * lift the path is painted into an offscreen bitmap sized to the view. onDraw shows that bitmap
 * plus the stroke in progress; clear refills the bitmap with the background colour, and saveToFile
 * writes it as PNG, optionally cropped to the inked area plus a margin. The bitmap and its canvas
 * exist only after onSizeChanged has run, so touching, clearing or saving before the first layout
 * has nothing to draw into.
 */
package com.taltalio.healthlinyi.weight.edittext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 画板(控件)
 */
public class LinePathView extends View {
    /**
     * Last point that was added to the path; touchMove compares new points against it.
     */
    private float lastX;
    private float lastY;
    /**
     * Holds only the stroke currently being drawn; it is reset on each new touch and after each
     * lift.
     */
    private final Path path = new Path();
    /**
     * Canvas over bitmap; finished strokes and clear draw through it.
     */
    private Canvas canvas;
    private final Paint paint = new Paint();
    private Context context;
    private SignatureListener listener;
    /**
     * Set only by a move event, so a tap without movement leaves it false; clear and each resize
     * reset it.
     */
    private boolean drawn = false;
    private Bitmap bitmap;
    /**
     * Stroke width in pixels; setPaintWidth replaces zero or negative values with 10.
     */
    private int paintWidth = 5;
    private int penColor = Color.BLACK;
    /**
     * Background colour: it fills a new bitmap and marks blank pixels in cropBitmap, so set it
     * before the view is sized or call clear afterwards; setBackColor alone does not repaint.
     */
    private int backColor = Color.TRANSPARENT;

    public boolean isDrawn() {
        return drawn;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * 获取抗锯齿样式的画笔
     *
     * @param context
     */
    public void init(Context context) {
        this.context = context;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(paintWidth);
        paint.setColor(penColor);
    }

    public LinePathView(Context context) {
        super(context);
        init(context);
    }

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LinePathView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setListener(SignatureListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new bitmap is created on every size change, so any drawing made before a resize is
        // discarded.
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        // The listener gets the new bitmap before it is filled with backColor.
        if (listener != null) {
            listener.onBitmapReady(bitmap);
        }
        canvas = new Canvas(bitmap);
        canvas.drawColor(backColor);
        drawn = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The committed bitmap is drawn first, then the live path on top, so a stroke is visible
        // while the finger is still down.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The events used are down, move and up; returning true below keeps the rest of the
        // gesture coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                drawn = true;
                touchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                // Commits the finished stroke into the bitmap; resetting the path afterwards stops
                // onDraw from drawing it twice.
                canvas.drawPath(path, paint);//更新画布
                path.reset();
                break;
        }
        invalidate();
        return true;
    }

    public void clear() {
        if (canvas != null) {
            drawn = false;
            //操作像素前设置画笔颜色
            paint.setColor(penColor);
            // SRC sets every pixel to backColor, replacing what was drawn.
            canvas.drawColor(backColor, PorterDuff.Mode.SRC);
            //操作像素完成后，再次设置画笔颜色
            paint.setColor(penColor);
            invalidate();
        }
    }

    private void touchDown(MotionEvent event) {
        path.reset();
        float x = event.getX();
        float y = event.getY();

        lastX = x;
        lastY = y;
        path.moveTo(x, y);
    }

    private static final float TOUCH_TOLERANCE = 3;

    /**
     * Example: last point (10, 10), new point (16, 12): dx is 6, so a curve is added with control
     * (10, 10) ending at the midpoint (13, 11). Moves under 3 px on both axes keep the old last
     * point, so small moves add up until one passes the threshold; each stroke ends at its last
     * midpoint.
     */
    private void touchMove(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();

        final float previousX = lastX;
        final float previousY = lastY;

        final float dx = Math.abs(x - previousX);
        final float dy = Math.abs(y - previousY);

        // 两点之间的距离大于等于3时，生成贝塞尔绘制曲线
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // 设置贝塞尔曲线的操作点为起点和终点的一半
            float cX = (x + previousX) / 2;
            float cY = (y + previousY) / 2;

            // 二次贝塞尔，实现平滑曲线；previousX, previousY为操作点，cX, cY为终点
            path.quadTo(previousX, previousY, cX, cY);

            // 第二次执行时，第一次结束调用的坐标值将作为第二次调用的初始坐标值
            lastX = x;
            lastY = y;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Stops parent containers such as scroll views from taking over the gesture, so a drag
        // draws instead of scrolling.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Writes the whole bitmap with no cropping.
     */
    public void save(String path) throws IOException {
        saveToFile(path, false, 0);
    }


    /**
     * Finds the first row from the top and from the bottom, and the first column from the left and
     * from the right, that holds a pixel different from backColor, then widens that box by blank
     * pixels within the bitmap. Example: 100x80 bitmap with ink from x 20 to 60 and y 10 to 30 and
     * blank 5 gives a crop at (15, 5), 50 wide and 30 tall. With no ink the bounds stay 0 and
     * createBitmap gets a width of 0, which it rejects with an exception.
     */
    private Bitmap cropBitmap(Bitmap bp, int blank) {
        // 得到宽和高
        int h = bp.getHeight();
        int w = bp.getWidth();
        int top = 0, left = 0, right = 0;
        int bottom = (top = 0);
        boolean end = false;
        int[] mPixel = new int[w];
        // 获得上边的空白
        for (int y = 0; y < h; y++) {
            // Reads one full row of pixels into mPixel; colours are compared as packed ARGB ints,
            // so only an exact backColor counts as blank.
            bp.getPixels(mPixel, 0, w, 0, y, w, 1);
            end = false; // 每次进来记得重置
            for (int x = 0; x < w; x++) {
                if (mPixel[x] != backColor) {
                    end = true;
                    top = y;
                    break;
                }
            }
            if (end) {
                break;
            }
        }
        // 获得下面的空白
        end = false; // 重置
        for (int y = h - 1; y >= 0; y--) {
            bp.getPixels(mPixel, 0, w, 0, y, w, 1);
            end = false; // 重置
            for (int x = 0; x < w; x++) {
                if (mPixel[x] != backColor) {
                    end = true;
                    bottom = y;
                    break;
                }
            }
            if (end) {
                break;
            }
        }
        // Columns have h pixels, so the buffer is resized before the column scans.
        mPixel = new int[h];
        // 获得左的空白
        end = false;
        for (int x = 0; x < w; x++) {
            bp.getPixels(mPixel, 0, 1, x, 0, 1, h);
            end = false;
            for (int y = 0; y < h; y++) {
                if (mPixel[y] != backColor) {
                    end = true;
                    left = x;
                    break;
                }
            }
            if (end) {
                break;
            }
        }
        // 获得右的空白
        end = false;
        // This scan stops before column 0, so the right edge is taken from columns 1 and above.
        for (int x = w - 1; x > 0; x--) {
            bp.getPixels(mPixel, 0, 1, x, 0, 1, h);
            end = false;
            for (int y = 0; y < h; y++) {
                if (mPixel[y] != backColor) {
                    end = true;
                    right = x;
                    break;
                }
            }
            if (end) {
                break;
            }
        }
        // A negative margin is treated as 0.
        blank = blank < 0 ? 0 : blank;
        left = left - blank > 0 ? left - blank : 0;
        top = top - blank > 0 ? top - blank : 0;
        right = right + blank > w - 1 ? w - 1 : right + blank;
        bottom = bottom + blank > h - 1 ? h - 1 : bottom + blank;
        // Width and height are right-left and bottom-top, so the last row and column of the box
        // are left out.
        return Bitmap.createBitmap(bp, left, top, right - left, bottom - top);
    }

    /**
     * Takes the current bitmap, crops it first when clearBlank is set, and writes it to path as
     * PNG, replacing any existing file.
     */
    public void saveToFile(String path, boolean clearBlank, int blank) throws IOException {
        Bitmap bitmap = this.bitmap;
        if (clearBlank) {
            bitmap = cropBitmap(bitmap, blank);
        }

        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOS);
        byte[] byteArray = byteArrayOS.toByteArray();
        if (byteArray != null) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            // The stream is closed in the finally block even if writing throws; the IOException
            // still reaches the caller.
            OutputStream outputStream = new FileOutputStream(file);
            try {
                outputStream.write(byteArray);
            } finally {
                outputStream.close();
            }
        }
    }

    public void setPenColor(int mPenColor) {
        this.penColor = mPenColor;
        paint.setColor(mPenColor);
    }

    public void setPaintWidth(int mPaintWidth) {
        if (mPaintWidth <= 0) {
            mPaintWidth = 10;
        }
        this.paintWidth = mPaintWidth;
        paint.setStrokeWidth(mPaintWidth);
    }

    /**
     * 设置画板背景颜色
     *
     * @param backColor
     */
    public void setBackColor(@ColorInt int backColor) {
        this.backColor = backColor;
    }

    public interface SignatureListener {
        void onBitmapReady(Bitmap bitmap);
    }
}
