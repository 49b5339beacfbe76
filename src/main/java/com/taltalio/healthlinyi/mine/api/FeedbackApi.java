/*
 * Sends feedback as a mapped request to the unified endpoint, and uploads attached files
 * separately as multipart parts to a different path.
 */
package com.taltalio.healthlinyi.mine.api;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.http.base.BaseApi;
import com.ylz.ehui.http.base.BaseEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public class FeedbackApi extends BaseApi<FeedbackApi.FeedbackService> {

    interface FeedbackService {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<BaseEntity> addFeedback(@Body Map params);

        @Multipart
        @POST("/basis-app/file/uploads")
        Observable<XBaseResponse> uploadFiles(@Part List<MultipartBody.Part> files);
    }

    public Observable<BaseEntity> addFeedback(@Body Map params) {
        return transform(getService().addFeedback(buildRequest(params, "portal.app.addFeedback")));
    }

    /**
     * Unlike addFeedback, the part list goes straight to the service without buildRequest, so no
     * operation name is attached. The reply is an XBaseResponse rather than a BaseEntity.
     */
    public Observable<XBaseResponse> uploadFiles(@Part List<MultipartBody.Part> files) {
        return transform(getService().uploadFiles(files));
    }

}
