/*
 * Builds a white rectangle with a grey border. The constructor applies the fill, then corner radii
 * converted from dp through DensityUtils, then the stroke.
 */
package com.taltalio.healthlinyi.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.ylz.ehui.utils.DensityUtils;

public class BorderedRoundDrawable extends GradientDrawable {

    /**
     * Passed to setStroke unconverted, so it is in pixels, while cornerRadius is in dp.
     */
    int strokeWidth = 1;
    int cornerRadius = 0;
    int strokeColor = Color.parseColor("#b9b9b9");
    int fillColor = Color.parseColor("#ffffff");

    public BorderedRoundDrawable(Context context) {
        this.setColor(fillColor);
        applyCornerRadii(
                DensityUtils.dp2px(context, cornerRadius),
                DensityUtils.dp2px(context, cornerRadius),
                DensityUtils.dp2px(context, cornerRadius),
                DensityUtils.dp2px(context, cornerRadius));
        setStroke(strokeWidth, strokeColor);
    }

    /**
     * setCornerRadii takes eight values, an x and a y radius for each corner in top-left,
     * top-right, bottom-right, bottom-left order, so each argument is written twice.
     */
    private void applyCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
    }
}
