// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview), which no registry serves: a plain
// stand-in with only the members the app calls.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose image can be zoomed with two fingers or a double tap and moved while
 * zoomed; the work is done by a PhotoViewAttacher.
 */
public class PhotoView extends AppCompatImageView {

    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        super(context, attr);
        attacher = new PhotoViewAttacher(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The superclass constructor sets the image before the attacher exists.
        if (attacher != null) {
            attacher.update();
        }
    }
}
