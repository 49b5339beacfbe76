/*
 * Draws a horizontal track with two circular thumbs that select an integer sub-range of
 * minValue..maxValue, and reports changes through RangeListener. onMeasure derives the track ends,
 * the value-per-pixel scale and the thumb positions, so values map to pixels only after a measure
 * pass. onTouchEvent assigns each pointer to a thumb by recording its id in minPointerIds or
 * maxPointerIds, moves thumbs in pixels and converts the positions back to values for the
 * listener. ObjectAnimators grow a thumb's radius on touch and shrink it on release through the
 * radius setters, and onDraw paints everything from the shared fields.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;

import com.taltalio.healthlinyi.R;

import com.ylz.ehui.utils.DensityUtils;

import java.util.HashSet;
import java.util.Set;

public class MaterialRangeSlider extends View {
    /**
     * Track inset in raw pixels on each side, not converted from dp.
     */
    private static final int DEFAULT_PADDING = 80;
    private static final int RESTING_RADIUS = 15;
    private static final int TOUCHING_RADIUS = 40;
    private static final int ACTIVE_LINE_WIDTH = 8;
    private static final int INACTIVE_LINE_WIDTH = 4;
    private static final int DEFAULT_MAX = 24;
    /**
     * Computed once, when the class loads, from the dp constant, so the touch box ignores any
     * touchingRadius set through XML attributes.
     */
    private static final int TOUCH_TARGET_RADIUS = Math.round(DensityUtils.dp2px(TOUCHING_RADIUS));
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Current drawn thumb radii, changed by the animators through the setters below.
     */
    private float minTargetRadius = 0;
    private float maxTargetRadius = 0;
    private int minPosition = 0;
    private int maxPosition = 0;
    private int centerY = 0;
    private Set<Integer> minPointerIds = new HashSet<>();
    private Set<Integer> maxPointerIds = new HashSet<>();
    /**
     * Chooses which thumb a new touch tests first, so when the thumbs overlap, the one dragged
     * last is picked again. It starts false, so the max thumb is tried first.
     */
    boolean minTouchActive;
    private int minValue = 0;
    private int maxValue = DEFAULT_MAX;
    private int defaultTrackColor;
    private int defaultActiveColor;
    private int thumbColor;
    private int trackActiveColor;
    private int trackColor;
    private float restingRadius;
    private float touchingRadius;
    private float inactiveLineWidth;
    private float activeLineWidth;
    private int trackWidth;
    private int minX;
    private int maxX;
    /**
     * Value units per pixel, valueRange / trackWidth. Values are divided by it to get pixels, and
     * pixel offsets are multiplied by it to get values back.
     */
    private float pixelsPerValue;
    private int valueRange;
    private ObjectAnimator maxAnimator;
    private ObjectAnimator minAnimator;
    private RangeListener listener;
    /**
     * When set, these place the thumbs on every onMeasure; otherwise minValue and maxValue do.
     */
    private Integer startingMax;
    private Integer startingMin;

    public MaterialRangeSlider(Context context) {
        super(context);
        init(null);
    }

    /**
     * Maps a value to a pixel x and notifies the listener on every call. With a 1080 px width
     * (trackWidth 920, minX 80) and range 0..24, value 12 gives 12 / (24/920) + 80 = 540.
     */
    private void updateMaxPosition(int value) {
        maxPosition = Math.round((value - minValue)
                / pixelsPerValue + minX);
        notifyMaxChanged();
    }

    private void updateMinPosition(int value) {
        minPosition = Math.round((value - minValue)
                / pixelsPerValue + minX);
        notifyMinChanged();
    }

    /**
     * Must run before the position updates in onMeasure, which divide by its result.
     */
    private void updateScale() {
        pixelsPerValue = (float) valueRange / trackWidth;
    }

    private void notifyMaxChanged() {
        if (listener != null) {
            listener.onMaxChanged(getSelectedMax());
        }
    }

    private void notifyMinChanged() {
        if (listener != null) {
            listener.onMinChanged(getSelectedMin());
        }
    }

    /**
     * On a hit, records the pointer for dragging and starts the grow animation unless the max
     * animator is already running. Returns false on a miss so the caller can try the other thumb.
     */
    private boolean tryStartMaxDrag(int index, MotionEvent event) {
        if (isTouchingMax(index, event)) {
            minTouchActive = false;
            maxPointerIds.add(event.getPointerId(index));
            if (!maxAnimator.isRunning()) {
                maxAnimator = createMaxAnimator(true);
                maxAnimator.start();
            }
            return true;
        }
        return false;
    }

    private boolean tryStartMinDrag(int index, MotionEvent event) {
        if (isTouchingMin(index, event)) {
            minTouchActive = true;
            minPointerIds.add(event.getPointerId(index));
            if (!minAnimator.isRunning()) {
                minAnimator = createMinAnimator(true);
                minAnimator.start();
            }
            return true;
        }
        return false;
    }

    /**
     * Compares as doubles and returns one of its three arguments unchanged, so int inputs stay
     * Integers.
     */
    private <T extends Number> T clamp(@NonNull T input, @NonNull T min, @NonNull T max) {
        if (input.doubleValue() > max.doubleValue()) {
            return max;
        } else if (input.doubleValue() < min.doubleValue()) {
            return min;
        } else {
            return input;
        }
    }

    private void drawInactiveTrack(Canvas canvas) {
        paint.setColor(trackColor);
        paint.setStrokeWidth(inactiveLineWidth);
        canvas.drawLine(minX, centerY, maxX, centerY, paint);
    }

    private void drawActiveTrack(Canvas canvas) {
        paint.setStrokeWidth(activeLineWidth);
        paint.setColor(trackActiveColor);
        canvas.drawLine(minPosition, centerY, maxPosition, centerY, paint);
    }

    /**
     * Painted after both track lines so the thumbs cover them.
     */
    private void drawThumbs(Canvas canvas) {
        paint.setColor(thumbColor);
        canvas.drawCircle(minPosition, centerY, minTargetRadius, paint);
        canvas.drawCircle(maxPosition, centerY, maxTargetRadius, paint);
    }

    private void initColors() {
        defaultActiveColor = Color.BLUE;
        defaultTrackColor = Color.BLACK;
        thumbColor = Color.BLUE;
        trackActiveColor = Color.BLACK;
        trackColor = defaultTrackColor;
    }

    /**
     * Converts the dp sizes to pixels; init overwrites them when XML attributes are present.
     */
    private void initDimensions() {
        touchingRadius = Math.round(DensityUtils.dp2px(TOUCHING_RADIUS));
        restingRadius = Math.round(DensityUtils.dp2px(RESTING_RADIUS));
        activeLineWidth = Math.round(DensityUtils.dp2px(ACTIVE_LINE_WIDTH));
        inactiveLineWidth = Math.round(DensityUtils.dp2px(INACTIVE_LINE_WIDTH));
    }

    private ObjectAnimator createMaxAnimator(boolean touching) {
        // The property name must match setMaxTargetRadius, which ObjectAnimator calls by
        // reflection. The animation starts from the current radius, so a reversal midway does not
        // jump.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(this, "maxTargetRadius",
                maxTargetRadius,
                touching ? touchingRadius : restingRadius);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                invalidate();
            }
        });
        // Removing the listeners at the end stops this finished animator from invalidating the
        // view.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator1) {
                animator.removeAllListeners();
            }
        });
        animator.setInterpolator(new AccelerateInterpolator());
        return animator;
    }

    private ObjectAnimator createMinAnimator(boolean touching) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(this, "minTargetRadius",
                minTargetRadius,
                touching ? touchingRadius : restingRadius);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator1) {
                animator.removeAllListeners();
                super.onAnimationEnd(animator1);
            }
        });
        animator.setInterpolator(new AccelerateInterpolator());
        return animator;
    }

    /**
     * A square hit box, 2 * TOUCH_TARGET_RADIUS per side, centred on the thumb. Its bounds are
     * strict, so a touch exactly on an edge misses.
     */
    private boolean isTouchingMax(int index, MotionEvent event) {
        return event.getX(index) > maxPosition - TOUCH_TARGET_RADIUS
                && event.getX(index) < maxPosition + TOUCH_TARGET_RADIUS
                && event.getY(index) > centerY - TOUCH_TARGET_RADIUS
                && event.getY(index) < centerY + TOUCH_TARGET_RADIUS;
    }

    private boolean isTouchingMin(int index, MotionEvent event) {
        return event.getX(index) > minPosition - TOUCH_TARGET_RADIUS
                && event.getX(index) < minPosition + TOUCH_TARGET_RADIUS
                && event.getY(index) > centerY - TOUCH_TARGET_RADIUS
                && event.getY(index) < centerY + TOUCH_TARGET_RADIUS;
    }

    /**
     * Handles touches outside both hit boxes. A touch right of the max thumb, up to maxX, jumps
     * that thumb; a touch left of the min thumb, down to minX, jumps the min thumb; a touch
     * between them does nothing. The pointer is not recorded, so later moves do not drag the
     * jumped thumb.
     */
    private void moveNearestThumb(int index, MotionEvent event) {
        if (event.getX(index) > maxPosition && event.getX(index) <= (maxX)) {
            maxPosition = (int) event.getX(index);
            invalidate();
            notifyMaxChanged();
        } else if (event.getX(index) < minPosition
                && event.getX(index) >= (minX)) {
            minPosition = (int) event.getX(index);
            invalidate();
            notifyMinChanged();
        }
    }

    /**
     * The min animator calls this through the "minTargetRadius" property name, so renaming it
     * stops the animation.
     */
    public void setMinTargetRadius(float minTargetRadius) {
        this.minTargetRadius = minTargetRadius;
    }

    public void setListener(RangeListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the values; the thumbs move at the next measure pass, and the values are not
     * clamped to minValue..maxValue.
     */
    public void setStartingRange(int min, int max) {
        startingMin = min;
        startingMax = max;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawInactiveTrack(canvas);
        drawActiveTrack(canvas);
        drawThumbs(canvas);
    }

    /**
     * The track geometry is set here, so no value can be placed before the first measure.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // In every mode the width ends up as the spec size; only the height falls back, to 96 px,
        // when it is not exact.
        int width = widthSize;
        int height = heightSize;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            height = 96;
        }
        // For example, a 1080 px width gives trackWidth 920, minX 80 and maxX 1000, and the 96 px
        // height gives centerY 48.
        trackWidth = width - DEFAULT_PADDING * 2;
        centerY = height / 2;
        minX = DEFAULT_PADDING;
        maxX = trackWidth + DEFAULT_PADDING;
        updateScale();
        // Every measure pass puts the thumbs back at the starting range or the bounds and notifies
        // the listener, even if the user had moved them.
        updateMinPosition(startingMin != null ? startingMin : minValue);
        updateMaxPosition(startingMax != null ? startingMax : maxValue);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // The action index identifies the pointer that went down or up in pointer actions.
        int index = event.getActionIndex();
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The thumb touched last is tried first; if neither hit box matches, the touch may
                // jump a thumb instead.
                if (minTouchActive) {
                    if (!tryStartMinDrag(index, event)) {
                        if (!tryStartMaxDrag(index, event)) {
                            moveNearestThumb(index, event);
                        }
                    }
                } else {
                    if (!tryStartMaxDrag(index, event)) {
                        if (!tryStartMinDrag(index, event)) {
                            moveNearestThumb(index, event);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Tests every pointer again, not only the new one; the id sets ignore repeats.
                for (int i = 0; i < event.getPointerCount(); i++) {
                    if (minTouchActive) {
                        if (!tryStartMinDrag(i, event)) {
                            if (!tryStartMaxDrag(i, event)) {
                                moveNearestThumb(i, event);
                            }
                        }
                    } else {
                        if (!tryStartMaxDrag(i, event)) {
                            if (!tryStartMinDrag(i, event)) {
                                moveNearestThumb(i, event);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getPointerCount(); i++) {
                    // A min pointer dragged past the max thumb pushes it along, so min never
                    // exceeds max: with max at 500 and the pointer at 520, both thumbs become 520.
                    if (minPointerIds.contains(event.getPointerId(i))) {
                        int x = clamp((int) event.getX(i), minX, maxX);
                        if (x >= maxPosition) {
                            maxPosition = x;
                            notifyMaxChanged();
                        }
                        minPosition = x;
                        notifyMinChanged();
                    }
                    if (maxPointerIds.contains(event.getPointerId(i))) {
                        int x = clamp((int) event.getX(i), minX, maxX);
                        // The mirror case: the max thumb pushes the min thumb to the left.
                        if (x <= minPosition) {
                            minPosition = x;
                            notifyMinChanged();
                        }
                        maxPosition = x;
                        notifyMaxChanged();
                    }
                }
                invalidate();
                break;
            // Drops every drag without starting the shrink animations.
            case MotionEvent.ACTION_CANCEL:
                minPointerIds.clear();
                maxPointerIds.clear();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // The id is removed from both sets because the pointer may be in either.
                minPointerIds.remove(event.getPointerId(index));
                maxPointerIds.remove(event.getPointerId(index));
                // A thumb shrinks once no pointer holds it. An untouched thumb also gets a shrink
                // animation, which runs from its current radius.
                if (minPointerIds.isEmpty()) {
                    minAnimator.cancel();
                    minAnimator = createMinAnimator(false);
                    minAnimator.start();
                }
                if (maxPointerIds.isEmpty()) {
                    maxAnimator.cancel();
                    maxAnimator = createMaxAnimator(false);
                    maxAnimator.start();
                }
                break;
        }
        // Returns true while enabled, so the view keeps receiving the rest of the gesture.
        return true;
    }

    public RangeListener getListener() {
        return listener;
    }

    /**
     * The inverse of updateMaxPosition: at x 540 in the 0..24 example, (540 - 80) * (24/920) + 0 =
     * 12.
     */
    public int getSelectedMax() {
        return Math.round((maxPosition - minX)
                * pixelsPerValue + minValue);
    }

    public int getSelectedMin() {
        return Math.round((minPosition - minX)
                * pixelsPerValue + minValue);
    }

    /**
     * Attributes are read by position within the MaterialRangeSlider styleable array, so
     * reordering that array changes what each index reads. Index 0 feeds both the thumb colour and
     * the active track colour.
     */
    public void init(AttributeSet attrs) {
        initColors();
        initDimensions();
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(
                    attrs, R.styleable.MaterialRangeSlider, 0, 0);
            thumbColor = attributes.getColor(0, defaultActiveColor);
            trackActiveColor = attributes.getColor(0, defaultActiveColor);
            trackColor = attributes.getColor(4, defaultTrackColor);
            minValue = attributes.getInt(3, minValue);
            maxValue = attributes.getInt(2, maxValue);
            // When attributes exist, these fallbacks are raw pixels rather than the dp values from
            // initDimensions.
            restingRadius = attributes.getDimension(8, 15.0F);
            touchingRadius = attributes.getDimension(6, 40.0F);
            activeLineWidth = attributes.getDimension(1, 8.0F);
            inactiveLineWidth = attributes.getDimension(5, 4.0F);
            attributes.recycle();
        }
        minTargetRadius = restingRadius;
        maxTargetRadius = restingRadius;
        valueRange = maxValue - minValue;
        // Created but not started, so the touch handling always has non-null animators to query
        // and cancel.
        minAnimator = createMinAnimator(true);
        maxAnimator = createMaxAnimator(true);
    }

    /**
     * Moves the thumbs to the track ends and reports both values; with range 0..24 it reports 0
     * and 24. It relies on a measure pass having set minX and maxX.
     */
    public void reset() {
        minPosition = minX;
        maxPosition = maxX;
        if (listener != null) {
            listener.onMinChanged(getSelectedMin());
            listener.onMaxChanged(getSelectedMax());
        }
        invalidate();
    }

    /**
     * Changes valueRange but not the scale, which updateScale recomputes only in onMeasure;
     * setMinValue works the same way.
     */
    public void setMaxValue(int max) {
        maxValue = max;
        valueRange = maxValue - minValue;
    }

    public void setMaxTargetRadius(float maxTargetRadius) {
        this.maxTargetRadius = maxTargetRadius;
    }

    public void setMinValue(int min) {
        minValue = min;
        valueRange = maxValue - minValue;
    }

    public MaterialRangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MaterialRangeSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * This listener listens for range changes from the
     * user.
     */
    public interface RangeListener {

        /**
         * Called with the rounded value during drags, jumps, reset and every measure pass, even
         * when the value is unchanged.
         */
        void onMinChanged(int newMin);

        void onMaxChanged(int newMax);
    }
}
