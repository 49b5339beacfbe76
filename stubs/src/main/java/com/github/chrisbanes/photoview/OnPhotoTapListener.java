// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview), which no registry serves: a plain
// stand-in with only the members the app calls.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/**
 * A tap on the photo, with x and y as fractions (0..1) of the shown image's width and height.
 */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
