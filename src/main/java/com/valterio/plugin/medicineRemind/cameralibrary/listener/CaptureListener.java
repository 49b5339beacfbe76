package com.valterio.plugin.medicineRemind.cameralibrary.listener;

import android.graphics.Bitmap;

/** Results of JCameraView: a taken photo, or a recorded video with its first frame. */
public interface CaptureListener {
    void onCaptureSuccess(Bitmap bitmap);

    void onRecordSuccess(String url, Bitmap firstFrame);
}
