/*
 * Hosts a BaseIndicatorDrawable (a DotsIndicator) as a drawable whose callback is this view. Its
 * invalidations come back through verifyDrawable and invalidateDrawable and turn into redraws.
 * onSizeChanged fits the drawable inside the padding and onDraw paints it. Attachment and
 * visibility changes go through updateAnimation() to start or stop it, and detaching always stops
 * it.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * The loading spinner of PageStateView: it draws a DotsIndicator (three pulsing dots) inside
 * its padding and runs the dots' animation while it is visible and attached.
 */
public class AVLoadingIndicatorView extends View {

    /**
     * Default content size before padding. At density 2 with no padding this is 96 by 48 px.
     */
    private static final int DEFAULT_WIDTH_DP = 48;
    private static final int DEFAULT_HEIGHT_DP = 24;

    private final BaseIndicatorDrawable indicator;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicator = new DotsIndicator(context);
        // With the view as callback, the drawable's invalidateSelf() reaches invalidateDrawable
        // below and triggers onDraw.
        indicator.setCallback(this);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Claiming the indicator here lets the framework accept invalidations and scheduling from
        // a drawable that is not a background or foreground.
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    public void invalidateDrawable(Drawable dr) {
        if (dr == indicator) {
            invalidate();
        } else {
            super.invalidateDrawable(dr);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int w = (int) (DEFAULT_WIDTH_DP * density) + getPaddingLeft() + getPaddingRight();
        int h = (int) (DEFAULT_HEIGHT_DP * density) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps an EXACTLY size from the parent, takes the smaller value under
        // AT_MOST, and uses the default under UNSPECIFIED.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        indicator.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        indicator.draw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        indicator.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Guards against a visibility callback that arrives while the final field is still
        // unassigned.
        if (indicator != null) {
            updateAnimation();
        }
    }

    private void updateAnimation() {
        // getVisibility() reads only this view's own flag, so an invisible parent does not stop
        // the animation.
        if (isAttachedToWindow() && getVisibility() == VISIBLE) {
            indicator.start();
        } else {
            indicator.stop();
        }
    }
}
