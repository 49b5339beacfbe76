/*
 * Draws a pulsing circle: a fixed core circle, and behind it an outer circle that grows by
 * pulseWidth and fades out as the animator's fraction goes from 0 to 1. start() posts
 * pulseRunnable, which restarts the animator and then reposts itself every duration ms. stop()
 * clears running, so onDraw paints nothing, and removes the repost. onDraw ends by calling
 * invalidate, which forms a continuous redraw loop gated by window focus. The center follows the
 * view's middle after each size change.
 */
package com.taltalio.healthlinyi.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

import com.taltalio.healthlinyi.R;

public class BreatheView extends View implements ValueAnimator.AnimatorUpdateListener {
    private int outerColor;// 外层背景色
    private int coreColor;// 核心色
    private float radius;// 半径
    private float pulseWidth;// 扩散宽度
    private int alpha = 255;// 透明度

    private float centerX;
    private float centerY;
    private Paint paint;


    /**
     * Interval in ms between the restarts posted by pulseRunnable. It is separate from
     * styleDuration, which is the length of one 0-to-1 sweep.
     */
    private long duration;
    private int styleDuration = 2000;//style的时间间隔
    /**
     * Latest animated value in 0..1. onAnimationUpdate writes it and onDraw reads it to size and
     * fade the outer circle.
     */
    private float fraction;
    private ValueAnimator animator;
    private boolean running;

    private Handler handler;
    private Runnable pulseRunnable;

    public BreatheView(Context context) {
        this(context, null);
    }


    public BreatheView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BreatheView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        running = false;
        outerColor = Color.parseColor("#303F9F");
        coreColor = Color.parseColor("#FF4081");

        radius = 30;

        pulseWidth = 40;

        duration = 2000;

        // Restarts the sweep, then reposts itself, so pulses repeat until stop() or the next
        // start() removes it.
        pulseRunnable = new Runnable() {
            @Override
            public void run() {
                startBreathing();
                handler.postDelayed(this, duration);
            }
        };
        init(attrs, context);
    }

    private void init(AttributeSet attrs, Context context) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BreatheView);
        if (typedArray != null) {
            // Index 0 is the first attribute of the BreatheView styleable. When the attribute is
            // absent, the 2000 ms default is kept.
            styleDuration = typedArray.getInt(0, 2000);
            typedArray.recycle();
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        animator = ValueAnimator.ofFloat(0, 1f).setDuration(styleDuration);
        animator.addUpdateListener(this);
        if (handler == null) {
            // Built without a Looper argument, so the runnable runs on the thread that constructed
            // the view.
            handler = new Handler();
        }
    }

    public void startBreathing() {
        running = true;
        animator.start();
        invalidate();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        fraction = animation.getAnimatedFraction();
    }

    /**
     * 开始动画
     */
    public BreatheView start() {
        handler.removeCallbacks(pulseRunnable);
        handler.post(pulseRunnable);
        return this;
    }

    /**
     * 停止动画
     */
    public void stop() {
        running = false;
        handler.removeCallbacks(pulseRunnable);
    }

    public BreatheView setCenter(float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
        return this;
    }

    public BreatheView setCoreColor(int coreColor) {
        this.coreColor = coreColor;
        return this;
    }

    @Override
    public void invalidate() {
        // Drops redraw requests while the window lacks focus. Because onDraw always calls
        // invalidate, this check is what pauses the frame loop, and onWindowFocusChanged starts it
        // again.
        if (hasWindowFocus())
            super.invalidate();
    }

    public BreatheView setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public BreatheView setOuterColor(int outerColor) {
        this.outerColor = outerColor;
        return this;
    }

    public BreatheView setPulseWidth(float pulseWidth) {
        this.pulseWidth = pulseWidth;
        return this;
    }

    public BreatheView setDuration(long duration) {
        this.duration = duration;
        return this;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (running) {
            //外圈
            paint.setColor(outerColor);
            // Example with alpha 255, radius 30 and pulseWidth 40: at fraction 0.5 the outer
            // circle has alpha 127 and radius 50; at fraction 1 it is fully transparent at radius
            // 70.
            paint.setAlpha(((int) (alpha - alpha * fraction)));
            canvas.drawCircle(centerX, centerY, radius + pulseWidth * fraction, paint);
            //中心
            paint.setAntiAlias(true);
            paint.setAlpha(255);
            paint.setColor(coreColor);
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
        // Requests the next frame on every draw so changes in fraction keep showing.
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division, so a 101 px width gives centerX 50. This overwrites any center set by
        // setCenter whenever the size changes.
        centerX = w / 2;
        centerY = h / 2;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus)
            invalidate();
    }
}
