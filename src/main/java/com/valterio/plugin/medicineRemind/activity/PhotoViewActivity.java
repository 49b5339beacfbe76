/*
 * Shows a zoomable image from the path passed to getIntent and offers a retake button. Glide loads
 * the path, and the target sets the loaded drawable into the PhotoView. Retake checks the camera
 * and storage permissions. If all are held, it opens the camera screen; otherwise it asks for
 * them. Once every permission is granted, EasyPermissions calls requestCameraPermission again
 * through its annotation, because onRequestPermissionsResult forwards the results to it.
 */
package com.valterio.plugin.medicineRemind.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.valterio.plugin.medicineRemind.R;

import com.ylz.ehui.ui.manager.ActivityNavigator;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class PhotoViewActivity extends BaseActivity implements View.OnClickListener {


    private static final String IMAGE_PATH_KEY = "imagePath";
    /**
     * Links the request, the annotation and the forwarded result; all three must use this same
     * code.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 113;

    /**
     * Overloads the activity's no-argument getIntent, which onInitialization still uses to read
     * the launching intent.
     */
    public static Intent getIntent(String imagePath) {
        Intent intent = new Intent(AppContextHolder.getContext(), PhotoViewActivity.class);
        intent.putExtra(IMAGE_PATH_KEY, imagePath);
        return intent;
    }

    @AfterPermissionGranted(CAMERA_PERMISSION_REQUEST)
    private void requestCameraPermission() {
        // All three permissions must be held before the camera screen opens.
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            ActivityNavigator.getInstance().startActivity(this, MyTakePhotoActivity.class);
        } else {
            EasyPermissions.requestPermissions(this, "需要打开相机拍照，请允许授权。",
                    CAMERA_PERMISSION_REQUEST,
                    permissions
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, EasyPermissions never sees the result and the annotated method
        // is not called again after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.medicine_activity_photo_view_child;
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_photo_view_retake == v.getId()) {
            requestCameraPermission();
        }
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        Intent intent = getIntent();

        String imagePath = intent.getStringExtra(IMAGE_PATH_KEY);

        final PhotoView photoView = (PhotoView) findViewById(R.id.photo_view);
        // A custom target receives the drawable, and the PhotoView is set from the callback.
        Glide.with(photoView.getContext())
                .load(imagePath)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        photoView.setImageDrawable(resource);
                    }
                });

        findViewById(R.id.btn_photo_view_retake)
                .setOnClickListener(this);
    }
}
