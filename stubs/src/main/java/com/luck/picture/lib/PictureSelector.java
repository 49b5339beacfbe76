// Stand-in for PictureSelector v2 (com.luck.picture.lib), which no registry serves: a plain
// stand-in with only the members the app calls. It has no picker screens of its own: it picks
// through the system picture picker (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * PictureSelector.create(activity).openGallery(..) / openCamera(..), then the options, then
 * forResult(requestCode); in onActivityResult, obtainMultipleResult(data) gives the pictures.
 */
public final class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * Pictures only: PictureMimeType.ofImage() is the one type the app asks for.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    /**
     * The pictures of a result from forResult, each copied to a file in the output folder; empty
     * when nothing was picked.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        return PictureSelectionModel.readResult(data);
    }
}
