/*
 * Requests the list of possible diseases from the guidance service as an RxJava Observable of
 * DiseaseEntity, passing the caller's parameters and an operation name to the inherited
 * buildRequest, posting the result to the shared path and wrapping the reply with the inherited
 * transform.
 */
package com.taltalio.smartguidance.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.smartguidance.entity.DiseaseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 可能疾病
 */
public class DiseaseApi extends BaseApi<DiseaseApi.DiseaseService> {
    interface DiseaseService {
        /**
         * 可能疾病
         */
        @Headers({"baseUrl: smartGuidance", "appId: smartGuidance", "secret: smartGuidance"})
        @POST("guidance-app/web/appapi")
        Observable<DiseaseEntity> getPossibleDiseases(@Body Map requestParams);

    }

    /**
     * 获取可能疾病列表
     */
    public Observable<DiseaseEntity> fetchPossibleDiseases(Map params) {
        return transform(getService().getPossibleDiseases(buildRequest(params, "yhgu.service.queryDiseasePossibleList")));
    }

}
