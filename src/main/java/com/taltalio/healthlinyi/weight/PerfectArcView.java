/*
 * Paints a vertical two-color gradient clipped to a very large circle whose lowest point sits on
 * the view's bottom edge, giving the view a shallow curved bottom. onSizeChanged derives the
 * circle, bounds and gradient from the view size. onDraw composites them in an offscreen layer,
 * and setGradientColors swaps the colors at run time. Software layering is set before any drawing.
 */
package com.taltalio.healthlinyi.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.RequiresApi;
import androidx.annotation.Nullable;

import com.taltalio.healthlinyi.R;

public class PerfectArcView extends View {

    /**
     * The radius is this many view widths, so a larger value flattens the curve.
     */
    private static final int ARC_SCALE = 3;
    private RectF bounds = new RectF();
    private Paint paint;
    private int width, height;
    private float radius;
    private Point center;

    private int startColor, endColor;
    private LinearGradient gradient;

    public PerfectArcView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initPaint();
    }

    private void initPaint() {
        // 关闭硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE,null);
        paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        center = new Point();
    }

    /**
     * 读取属性
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.PerfectArcView);
        // Index 1 of the styleable supplies the start color and index 0 the end color.
        startColor = ta.getColor(1, Color.parseColor("#FF3A80"));
        endColor = ta.getColor(0, Color.parseColor("#FF3745"));
        ta.recycle();
    }

    /**
     * 设置颜色渐变
     *
     * @param start 起始颜色
     * @param end   结束颜色
     */
    public void setGradientColors(@ColorInt int start, @ColorInt int end) {
        startColor = start;
        endColor = end;
        // Uses the last measured size, which is 0 by 0 before the first layout. The next
        // onSizeChanged rebuilds the gradient from the stored colors.
        gradient = new LinearGradient(width / 2, 0, width / 2, height, start, end, Shader.TileMode.MIRROR);
        invalidate();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onDraw(Canvas canvas) {
        // 在独立图层中用圆形裁出渐变区域
        int canvasLayer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawCircle(center.x,center.y,radius,paint);
        // SRC_IN keeps the rectangle's gradient only where the circle was already painted in this
        // layer. Outside the circle the pixels stay transparent when restoreToCount merges the
        // layer.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setShader(gradient);
        canvas.drawRect(bounds, paint);
        // Cleared so that the next onDraw paints the circle as an ordinary mask.
        paint.setXfermode(null);
        canvas.restoreToCount(canvasLayer);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = getHeight();
        width = getWidth();
        radius = width * ARC_SCALE;
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = width;
        bounds.bottom = height;
        center.x = width / 2;
        // 圆心定在 y 轴方向的上方
        center.y = (int) (height - radius);
        // 同时设置背景渐变色
        gradient = new LinearGradient(center.x, 0, center.x, height, startColor, endColor, Shader.TileMode.MIRROR);
    }
}
