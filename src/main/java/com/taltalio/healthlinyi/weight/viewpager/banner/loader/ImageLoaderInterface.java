package com.taltalio.healthlinyi.weight.viewpager.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Loads a banner page's image. createImageView may return null, in which case the banner makes a
 * plain ImageView; displayImage then loads path (as given to Banner.setImages) into it.
 */
public interface ImageLoaderInterface {
    void displayImage(Context context, Object path, View imageView);

    View createImageView(Context context);
}
