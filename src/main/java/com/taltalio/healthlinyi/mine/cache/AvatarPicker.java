package com.taltalio.healthlinyi.mine.cache;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.taltalio.healthlinyi.utils.DateUtils;
import com.taltalio.healthlinyi.utils.StoragePathUtils;
import com.taltalio.healthlinyi.weight.dialog.BottomSelectPhotoDialog;

/**
 * Shows a bottom menu and starts the picture selector from either the album or the camera.
 */
public class AvatarPicker {

    /**
     * Both menu items pass the same requestCode, so it does not show which one was used.
     */
    public static void showPhotoPicker(final AppCompatActivity activity, final int requestCode, final int maxCount) {
        BottomSelectPhotoDialog dialog = new BottomSelectPhotoDialog(activity);
        dialog.setMenuClickListener(new BottomSelectPhotoDialog.MenuClickListener() {
            @Override
            public void onAlbumClick() {
                // maxCount only reaches this album branch; the camera branch does not use it. The
                // file name is built from the current time when the item is tapped, not when the
                // dialog opens.
                PictureSelector.create(activity)
                        .l(PictureMimeType.u())
                        .V(StoragePathUtils.getPicturePath())
                        .n(false)
                        .k0(DateUtils.getCurrentTimeString() + ".jpg")
                        .W(maxCount)
                        .e(false)
                        .P0(1,1)
                        .I0(false)
                        .H0(false)
                        .f(true)
                        .m0(false)
                        .A(false)
                        .q(requestCode);
            }

            @Override
            public void onCameraClick() {
                // Uses the same output folder and time-based file name as the album branch, taken
                // when this item is tapped.
                PictureSelector.create(activity)
                        .k(PictureMimeType.u())
                        .V(StoragePathUtils.getPicturePath())
                        .k0(DateUtils.getCurrentTimeString() + ".jpg")
                        .n(false)
                        .e(false)
                        .P0(1,1)
                        .I0(false)
                        .f(true)
                        .H0(false)
                        .m0(false)
                        .q(requestCode);
            }
        });
        dialog.show();
    }
}
