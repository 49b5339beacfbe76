/*
 * Callback contract for a camera screen: starting and stopping, touch focus at a point, mode and
 * flash changes, path selection, photo capture and save, and a preview-ready call that carries an
 * earlier bitmap and a video flag.
 */
package com.valterio.plugin.medicineRemind.cameralibrary.callback;

import android.graphics.Bitmap;

public interface CameraListener{
    /**
     * 启动/重启
     */
    void onStart();
    /**
     * 停止
     */
    void onStop();
    /**
     * 对焦开始
     */
    boolean onTouchFocus(float x,float y);

    /**
     * 选择路径
     */
    void onPathSelected(String path);
    /**
     * 切换
     */
    void onModeChanged(int mode);
    /**
     * 闪光灯
     */
    void onFlashChanged(int mode);
    /**
     * 获得图片
     */
    void onPhotoCaptured(Bitmap bitmap);

    /**
     * 成功
     */
    void onPhotoSaved(Bitmap bitmap, String path);
    /**
     * 准备就绪
     */
    void onPreviewReady(Bitmap oldBitmap, boolean isVideo);
}
