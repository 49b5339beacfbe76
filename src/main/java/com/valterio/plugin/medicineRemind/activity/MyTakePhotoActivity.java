/*
 * Camera screen that takes a photo, writes it as a PNG into the "drugPic" image directory on an
 * I/O thread, then posts the file's absolute path on the default EventBus and closes. The camera
 * view follows the activity's pause and resume. The save subscription is kept so that onDestroy
 * can dispose of it if the screen goes away before the save finishes. The video recording callback
 * does nothing.
 */
package com.valterio.plugin.medicineRemind.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.DateUtils;
import com.valterio.plugin.medicineRemind.R;
import com.valterio.plugin.medicineRemind.cameralibrary.JCameraView;
import com.valterio.plugin.medicineRemind.cameralibrary.listener.CaptureListener;
import com.valterio.plugin.medicineRemind.entity.MessageEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class MyTakePhotoActivity extends BaseActivity {

    private JCameraView cameraView;
    /**
     * Holds the latest save only; each capture overwrites it, so onDestroy disposes just the most
     * recent one.
     */
    private Disposable saveDisposable;


    @Override
    protected int getLayoutResource() {

        return R.layout.medicine_activity_take_photo;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        cameraView = (JCameraView) findViewById(R.id.camera_view);

        //设置只能录像或只能拍照或两种都可以（默认两种都可以）
        cameraView.setFeatures(257);

        cameraView.setCaptureListener(new CaptureListener() {
            @Override
            public void onCaptureSuccess(final Bitmap bitmap) {
                saveDisposable = Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        // The file name is the current timestamp plus ".png", so captures taken at
                        // different timestamps get different files.
                        File file = com.ylz.ehui.image.utils.ImageUtils.saveBitmap(bitmap, com.ylz.ehui.image.utils.ImageUtils.getDirectory("drugPic"), String.valueOf(DateUtils.getTimestamp()) + ".png");
                        // Emits one path and never completes; all work after saving happens in the
                        // success consumer below.
                        emitter.onNext(file.getAbsolutePath());
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String filePath) throws Exception {
                                // Runs on the main thread. Subscribers receive a MessageEvent with
                                // this code and the saved path, and the screen then closes.
                                EventBus.getDefault().post(new MessageEvent<>(1073741824, filePath));
                                doBack();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Saving failed; the screen stays open so another picture can be taken.
                            }
                        });
            }

            @Override
            public void onRecordSuccess(String url, final Bitmap firstFrame) {

            }
        });

        cameraView.setBackListener(new com.valterio.plugin.medicineRemind.cameralibrary.listener.OnBackListener() {
            @Override
            public void onBack() {
                doBack();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are passed on to the camera view after the activity's own handling.
        cameraView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stays null if no photo was captured.
        if (saveDisposable != null) {
            saveDisposable.dispose();
        }
        super.onDestroy();
    }
}
