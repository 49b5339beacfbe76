/*
 * Draws a row of coloured dots, one per entry of the indicatorColorArr resource, and pulses each
 * dot's size with its own looping animator. createAnimators writes each dot's current scale into
 * scales, and drawIndicator reads it when painting. The colour array may hold at most three
 * entries, since the scale and delay arrays each have three.
 */
package com.taltalio.healthlinyi.weight.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.taltalio.healthlinyi.R;

import java.util.ArrayList;

public class DotsIndicator extends BaseIndicatorDrawable {

    //圆点之间的间距
    float spacing = 4;
    //圆点半径
    float circleRadius;
    //第一个圆的圆心x坐标
    float firstCircleX;
    //圆心y坐标
    float centerY;
    public static final float DEFAULT_SCALE = 1.0f;
    private float[] scales = new float[]{DEFAULT_SCALE, DEFAULT_SCALE, DEFAULT_SCALE};
    private int[] colors;

    public DotsIndicator() {
    }

    public DotsIndicator(Context context) {
        colors = context.getResources().getIntArray(R.array.indicatorColorArr);
    }

    @Override
    public void drawIndicator(Canvas canvas, Paint paint) {
        // The geometry is computed on the first draw and kept while nonzero. For a 60 by 60 area
        // with spacing 4, the radius is (60 - 8) / 6 ≈ 8.67, so three diameters plus two gaps fill
        // exactly 60. The first centre then sits at 30 - (17.33 + 4) ≈ 8.67, and centerY is 30.
        if (circleRadius == 0) {
            circleRadius = (Math.min(getWidth(), getHeight()) - 2 * spacing) / 6;
        }
        if (firstCircleX == 0) {
            firstCircleX = getWidth() / 2 - (2 * circleRadius + spacing);
        }
        if (centerY == 0) {
            centerY = getHeight() / 2;
        }
        for (int i = 0; i < this.colors.length; i++) {
            paint.setColor(this.colors[i]);
            canvas.save();
            float translateX = firstCircleX + i * 2 * circleRadius + i * spacing;
            // Moving to the dot's centre before scaling makes it shrink around its own centre.
            canvas.translate(translateX, centerY);
            canvas.scale(scales[i], scales[i]);
            canvas.drawCircle(0, 0, circleRadius, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>(colors.length);
        int[] delays = {0, 120, 240};
        for (int i = 0; i < colors.length; i++) {
            final int index = i;
            // Each dot shrinks to 30% and back over 750 ms and repeats without end; the start
            // delays of 0, 120 and 240 ms make the pulse travel along the row.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(DEFAULT_SCALE, 0.3f, DEFAULT_SCALE);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[i]);
            setAnimatorUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scales[index] = (float) animation.getAnimatedValue();
                    invalidateIndicator();
                }
            });
            animators.add(scaleAnim);
        }
        return animators;
    }

}
