/*
 * Fills a GradientDrawable with one colour and gives all four corners the same radius, used as
 * pixels with no dp conversion.
 */
package com.taltalio.healthlinyi.drawable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

public class RoundedColorDrawable extends GradientDrawable {
    public RoundedColorDrawable(Context context, int cornerRadius, int fillColor) {
        this.setColor(fillColor);
        applyCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
    }

    /**
     * Each corner needs an x and a y radius, so every value is duplicated into the eight-entry
     * array.
     */
    private void applyCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
    }
}
