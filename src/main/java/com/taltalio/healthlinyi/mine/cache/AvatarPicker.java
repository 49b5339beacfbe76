/*
 * Shows a bottom photo-source dialog and, depending on which entry the user taps, opens the
 * PictureSelector gallery or camera for images with a forced 1:1 crop. Nothing is launched until
 * the user picks an entry in the dialog's listener, and the chosen or captured image comes back to
 * the calling activity under requestCode.
 */
package com.taltalio.healthlinyi.mine.cache;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.ylz.ehui.utils.DateUtils;
import com.taltalio.healthlinyi.utils.StoragePaths;
import com.taltalio.healthlinyi.weight.dialog.BottomSelectPhotoDialog;

public class AvatarPicker {

    /**
     * maxCount limits how many gallery images may be picked, and the camera path ignores it. Both
     * paths write camera files into the StoragePaths photo directory, named by the current time
     * string plus .jpg.
     */
    public static void showPhotoPicker(final AppCompatActivity activity, final int requestCode, final int maxCount) {
        BottomSelectPhotoDialog dialog = new BottomSelectPhotoDialog(activity);
        dialog.setMenuClickListener(new BottomSelectPhotoDialog.MenuClickListener() {
            @Override
            public void onAlbumClick() {
                PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())
                        .setOutputCameraPath(StoragePaths.getPhotoDirPath(activity))
                        .isCamera(false)
                        .cameraFileName(DateUtils.getCurrentTimeString() + ".jpg")
                        .maxSelectNum(maxCount)
                        .compress(false)
                        .withAspectRatio(1,1)
                        .hideBottomControls(false)
                        .freeStyleCropEnabled(false)
                        .enableCrop(true)
                        .circleDimmedLayer(false)
                        .previewImage(false)
                        .forResult(requestCode);
            }

            @Override
            public void onCameraClick() {
                // Takes a photo instead of browsing, with the same uncompressed, fixed-ratio crop
                // as the album path, so code handling requestCode gets the same shape of result
                // from either source.
                PictureSelector.create(activity)
                        .openCamera(PictureMimeType.ofImage())
                        .setOutputCameraPath(StoragePaths.getPhotoDirPath(activity))
                        .cameraFileName(DateUtils.getCurrentTimeString() + ".jpg")
                        .isCamera(false)
                        .compress(false)
                        .withAspectRatio(1,1)
                        .hideBottomControls(false)
                        .enableCrop(true)
                        .freeStyleCropEnabled(false)
                        .circleDimmedLayer(false)
                        .forResult(requestCode);
            }
        });
        dialog.show();
    }
}
