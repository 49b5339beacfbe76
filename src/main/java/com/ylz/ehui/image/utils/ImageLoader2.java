/*
 * Loads images into an ImageView with Glide in three ways: from a URL, from a URL cropped with
 * rounded corners, or from a drawable resource. All three use the private placeholder helper,
 * which picks the first given resource id or else a plain colour box. That drawable shows while
 * loading and on failure. The two URL methods also show it through Glide's fallback when the URL
 * is null.
 */
package com.ylz.ehui.image.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide image loading for the pages. The placeholder (first of the optional resource ids) is also
 * shown when the image can't be loaded; without one, a white (isDefaultWhiteBg) or light grey box
 * is shown.
 */
public class ImageLoader2 {

    /**
     * Eager singleton; the class keeps no mutable state, so one instance serves every caller.
     */
    private static final ImageLoader2 INSTANCE = new ImageLoader2();
    /**
     * Light grey used when no placeholder id is given and a white background was not asked for.
     */
    private static final int DEFAULT_GREY = Color.parseColor("#F0F0F0");

    private ImageLoader2() {
    }

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    public void loadImage(ImageView imageView, String url, boolean isDefaultWhiteBg, @DrawableRes int... placeholder) {
        Drawable holder = placeholder(imageView, isDefaultWhiteBg, placeholder);
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions().placeholder(holder).error(holder).fallback(holder))
                .into(imageView);
    }

    /** Like loadImage, cropped to the view with corners of radius px. */
    public void loadRoundImage(ImageView imageView, String url, int radius, @DrawableRes int... placeholder) {
        Drawable holder = placeholder(imageView, false, placeholder);
        RequestOptions options = new RequestOptions().placeholder(holder).error(holder).fallback(holder);
        // A radius of 0 or less skips both transforms, so the image is neither cropped nor
        // rounded. CenterCrop runs first, so the corners are rounded on the cropped bitmap and not
        // on the original.
        if (radius > 0) {
            options = options.transform(new CenterCrop(), new RoundedCorners(radius));
        }
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }

    public void loadResource(ImageView imageView, @DrawableRes int resId, boolean isDefaultWhiteBg) {
        // No resource ids are passed here, so the holder is always the white or grey box.
        Drawable holder = placeholder(imageView, isDefaultWhiteBg);
        Glide.with(imageView)
                .load(resId)
                .apply(new RequestOptions().placeholder(holder).error(holder))
                .into(imageView);
    }

    private static Drawable placeholder(ImageView imageView, boolean isDefaultWhiteBg, int... placeholder) {
        // An id of 0 counts as no resource, so a null or empty array or a first id of 0 falls
        // through to the colour box; ids after the first are never used.
        if (placeholder != null && placeholder.length > 0 && placeholder[0] != 0) {
            return ContextCompat.getDrawable(imageView.getContext(), placeholder[0]);
        }
        return new ColorDrawable(isDefaultWhiteBg ? Color.WHITE : DEFAULT_GREY);
    }
}
