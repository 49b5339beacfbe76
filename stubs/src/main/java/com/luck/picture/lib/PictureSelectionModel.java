// Stand-in for PictureSelector v2 (com.luck.picture.lib), which no registry serves: a plain
// stand-in with only the members the app calls. It has no picker screens of its own: it picks
// through the system picture picker (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The options of one pick, and the start of it.
 *
 * The options that only shape the library's own gallery and crop screens (isCamera,
 * hideBottomControls, freeStyleCropEnabled, circleDimmedLayer, previewImage, and the crop itself:
 * enableCrop, withAspectRatio, whose result the library puts beside the picked file, not in its
 * path) have no screen to act on here. compress(true) is not supported either: the picked files
 * are kept as they are.
 */
public class PictureSelectionModel {

    private static final String TAG = "PictureSelector";

    /** The pick now under way; its result arrives in a later onActivityResult. */
    private static PictureSelectionModel current;

    private final Activity activity;
    private final Context appContext;
    private final boolean camera;
    private String outputCameraPath;
    private String cameraFileName;
    private int maxSelectNum = 9;

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.camera = camera;
    }

    /**
     * The folder the picked pictures are saved in.
     */
    public PictureSelectionModel setOutputCameraPath(String outputCameraPath) {
        this.outputCameraPath = outputCameraPath;
        return this;
    }

    /**
     * The file name of the picture taken with the camera.
     */
    public PictureSelectionModel cameraFileName(String cameraFileName) {
        this.cameraFileName = cameraFileName;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    /**
     * At most this many pictures are taken from the result.
     */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hideBottomControls) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        return this;
    }

    /**
     * Opens the system picture picker (several pictures when maxSelectNum is above one) or the
     * camera; the result comes to the activity's onActivityResult with this request code.
     */
    public void forResult(int requestCode) {
        Intent intent;
        if (camera) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (maxSelectNum > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        current = this;
        activity.startActivityForResult(intent, requestCode);
    }

    static List<LocalMedia> readResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel request = current;
        if (data == null || request == null) {
            return result;
        }
        Bitmap shot = data.getParcelableExtra("data");
        if (shot != null) {
            // A camera that was given no output file returns its picture here.
            String name = request.cameraFileName != null ? request.cameraFileName : "IMG_" + System.currentTimeMillis() + ".jpg";
            File file = new File(request.outputDir(), name);
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    shot.compress(Bitmap.CompressFormat.JPEG, 95, out);
                } finally {
                    out.close();
                }
                result.add(new LocalMedia(file.getAbsolutePath()));
            } catch (IOException e) {
                Log.w(TAG, "cannot save the picture", e);
            }
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (int i = 0; i < uris.size() && result.size() < request.maxSelectNum; i++) {
            String path = request.copyToOutput(uris.get(i), i);
            if (path != null) {
                result.add(new LocalMedia(path));
            }
        }
        return result;
    }

    private File outputDir() {
        File dir = null;
        if (outputCameraPath != null && outputCameraPath.length() > 0) {
            dir = new File(outputCameraPath);
        } else {
            dir = appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null) {
            dir = appContext.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A picked picture as a file path: a file: Uri is used as it is, other content is copied.
     */
    private String copyToOutput(Uri uri, int index) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(outputDir(), "IMG_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try {
            InputStream in = appContext.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "cannot read the picked picture " + uri, e);
            return null;
        }
    }
}
