// Stand-in for PictureSelector v2 (com.luck.picture.lib), which no registry serves: a plain
// stand-in with only the members the app calls. It has no picker screens of its own: it picks
// through the system picture picker (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE).
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * One picked picture: the file it was saved to.
 */
public class LocalMedia implements Serializable {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
