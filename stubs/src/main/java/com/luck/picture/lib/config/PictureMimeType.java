// Stand-in for PictureSelector v2 (com.luck.picture.lib), which no registry serves: a plain
// stand-in with only the members the app calls. It has no picker screens of its own: it picks
// through the system picture picker (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE).
package com.luck.picture.lib.config;

/**
 * Which media to pick.
 */
public final class PictureMimeType {

    static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
