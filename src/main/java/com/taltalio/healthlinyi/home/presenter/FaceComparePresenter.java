/*
 * Uploads a face photo, then asks the server to compare a face picture, and reports progress,
 * success and failure to a FaceCompareView. The two calls are independent. uploadFacePhoto
 * delivers a URL through uploadSuccess, and compareFace takes a URL such as that one. Both use
 * callback-based ApiClient requests rather than Rx, so no Disposable is bound to the view
 * lifecycle here.
 */
package com.taltalio.healthlinyi.home.presenter;

import android.util.ArrayMap;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.taltalio.healthlinyi.api.ApiClient;
import com.ylz.ehui.utils.AppContextHolder;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.taltalio.healthlinyi.home.bean.UploadFileBean;
import com.taltalio.healthlinyi.home.view.FaceCompareView;
import com.taltalio.healthlinyi.net.utils.ResponseParser;

import java.util.Map;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import okhttp3.Call;

public class FaceComparePresenter extends BasePresenter<FaceCompareView> {

    /**
     * 上传人脸照片
     */
    public void uploadFacePhoto(String filePath) {
        // The upload target is built by joining ApiEndpoints.baseHost and uploadPath, and filePath
        // is passed as given.
        ApiClient.upload(ApiEndpoints.baseHost + ApiEndpoints.uploadPath, filePath, new BaseResponseCallback<XBaseResponse>(AppContextHolder.getContext()) {
            @Override
            public void inProgress(float progress, long total, int id) {
                // Progress is treated as a 0 to 1 fraction. For example, 0.456 becomes (int) 45.6
                // = 45 and is shown as "45%", because the cast truncates rather than rounds.
                getView().inProgress((int) (progress * 100) + "%");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                getView().onError("人脸照片上传失败=" + e.getMessage());
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (response != null && "000000".equals(response.getRespCode())) {
                    // The body is parsed into UploadFileBean and its URL handed to the view only
                    // when the code is "000000". A null response or any other code takes the
                    // fixed-message error path without the server's text.
                    UploadFileBean data = ResponseParser.parse(response, UploadFileBean.class);
                    getView().uploadSuccess(data.getUrl());
                } else {
                    getView().onError("人脸照片上传失败");
                }
            }
        });
    }

    /**
     * 人脸比对
     */
    public void compareFace(String url) {
        Map<String, String> params = new ArrayMap<>();
        params.put("facePicPath", url);
        // The named service "portal.app.faceCompare" is called with the single facePicPath
        // parameter. This class only reads the response code of the result.
        ApiClient.request("portal.app.faceCompare", params, new BaseResponseCallback<XBaseResponse>(AppContextHolder.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                getView().onError("人脸比对失败");
                // The view gets a fixed message while the stack trace is printed, so the
                // underlying cause appears only in the log.
                e.printStackTrace();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (response != null && "000000".equals(response.getRespCode())) {
                    getView().faceCompareSuccess();
                } else {
                    // Unlike the upload, this failure shows the server's own message when there is a response.
                    getView().onError(response != null ? response.getRespMsg() : "人脸比对失败");
                }
            }
        });
    }

}
