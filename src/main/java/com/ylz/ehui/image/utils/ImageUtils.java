package com.ylz.ehui.image.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.ylz.ehui.utils.AppContextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture files of the app: a directory of its own per kind of picture, and saving a bitmap there.
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * The app's directory for pictures of this kind (on external storage when there is one, else
     * in internal storage), created if needed.
     */
    public static File getDirectory(String name) {
        Context context = AppContextHolder.getContext();
        File dir = context.getExternalFilesDir(name);
        if (dir == null) {
            dir = new File(context.getFilesDir(), name);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Writes the bitmap as a PNG file of this name in dir and returns the file. */
    public static File saveBitmap(Bitmap bitmap, File dir, String fileName) throws IOException {
        File file = new File(dir, fileName);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }
}
