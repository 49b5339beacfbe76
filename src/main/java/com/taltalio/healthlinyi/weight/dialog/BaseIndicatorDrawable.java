package com.taltalio.healthlinyi.weight.dialog;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Base class for an end-lessly repeating animation
 *
 * <p>
 * Extending classes must implement the following methods
 * <ul>
 *     <li>{@link #drawIndicator(Canvas, Paint)}</li>
 *     <li>{@link #createAnimators()}</li>
 * </ul>
 * </p>
 *
 */
public abstract class BaseIndicatorDrawable extends Drawable implements Animatable{
    /**
     * Null until the first start() calls createAnimators.
     */
    private ArrayList<ValueAnimator> animators;
    /**
     * Listeners are kept per animator and attached on every start, because stopAnimators removes
     * all update listeners.
     */
    private HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners =
            new HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener>();

    private static final Rect EMPTY_BOUNDS = new Rect();
    private boolean initialized;
    private int alpha = 255;
    /**
     * Starts as a shared empty Rect. Each bounds change assigns a new Rect rather than mutating
     * this one.
     */
    protected Rect bounds = EMPTY_BOUNDS;
    //used as a cache for the bounds of the view that this Drawable is on
    protected int intrinsicWidth;
    protected int intrinsicHeight;
    //the actual object that's drawing stuff on the canvas
    private Paint paint = new Paint();


    public BaseIndicatorDrawable() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    /**
     * createAnimators runs at most once. If it returns null, the flag is still set, so start()
     * never animates.
     */
    private void ensureAnimators() {
        if (!initialized) {
            animators = createAnimators();
            initialized = true;
        }
    }

    /**
     * Returns whether or not the first animator has been started and not ended
     *
     * @return true if the first animator in the collection has been started
     * and not explicitly ended, false otherwise.
     */
    private boolean isAnimatorStarted() {
        for(ValueAnimator animator : animators) {
            return animator.isStarted();
        }
        return false;
    }

    private void startAnimators() {
        // Listeners are re-added here because stop removed them. Each animator gets only its own
        // registered listener.
        for (int i = 0; i < animators.size(); i++) {
            ValueAnimator animator = animators.get(i);
            ValueAnimator.AnimatorUpdateListener updateListener = updateListeners.get(animator);
            if (updateListener != null) {
                animator.addUpdateListener(updateListener);
            }
            animator.start();
        }
    }

    private void stopAnimators() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator != null) {
                    // Only started animators are ended. Listeners are removed first, so the jump
                    // to the end values that end() triggers reaches no listener.
                    if (animator.isStarted()) {
                        animator.removeAllUpdateListeners();
                        animator.end();
                    }
                }
            }
        }
    }

    /**
     * This builds all animators that will be used to animate this drawable.
     */
    public abstract ArrayList<ValueAnimator> createAnimators();

    public void setAnimatorUpdateListener(ValueAnimator animator,
                                          ValueAnimator.AnimatorUpdateListener updateListener) {
        updateListeners.put(animator, updateListener);
    }

    /**
     *  the actual method that makes the drawing
     * @param canvas the canvas to draw on, obtained from {@link #draw(Canvas)}
     * @param paint the paint to draw with, obtained from {@link #setColor(int)}
     */
    public abstract void drawIndicator(Canvas canvas, Paint paint);

    @Override
    public void draw(Canvas canvas) {
        drawIndicator(canvas, paint);
    }

    public int getCenterX() {
        return bounds.centerX();
    }

    public int getCenterY() {
        return bounds.centerY();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    public float getExactCenterX() {
        return bounds.exactCenterX();
    }

    @Override
    /** {@inheritDoc} **/
    public boolean isRunning() {
        for(ValueAnimator animator: animators) {
            return animator.isRunning();
        }
        return false;
    }

    public float getExactCenterY() {
        return bounds.exactCenterY();
    }

    public int getColor() {
        return paint.getColor();
    }

    public Rect getBoundsRect() {
        return bounds;
    }

    public int getHeight() {
        return bounds.height();
    }

    public int getWidth() {
        return bounds.width();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    public void invalidateIndicator(){
        invalidateSelf();
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    /**
     * The intrinsic size is taken from the first non-zero bounds and then kept. For example, first
     * bounds 0,0,100,50 give 100x50, and later resizes do not change it.
     */
    public void setBoundsValues(int left, int top, int right, int bottom) {
        this.bounds = new Rect(left, top, right, bottom);
        if (intrinsicWidth == 0) {
            intrinsicWidth = bounds.width();
        }

        if (intrinsicHeight == 0) {
            intrinsicHeight = bounds.height();
        }
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Unsupported in this indicator
    }

    @Override
    public void start() {
        ensureAnimators();
        // If the animators has not been initialized or nothing needs to animate, don't bother.
        if (animators == null) {
            return;
        }
        // If the animation has already been started, there's no need to start again
        if (isAnimatorStarted()) {
            return;
        }
        startAnimators();
        // Requests a redraw so the first animated frame is drawn.
        invalidateSelf();
    }

    @Override
    public void stop() {
        stopAnimators();
    }

    public void updateBounds (Rect bounds) {
        setBoundsValues(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

}
