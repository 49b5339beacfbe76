/*
 * Fetches one disease's details from the guidance service as an RxJava Observable of
 * DiseaseDetailEntity. The caller's parameters and an operation name go through the inherited
 * buildRequest, are posted to the shared path, and the reply is wrapped by the inherited
 * transform.
 */
package com.taltalio.smartguidance.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.smartguidance.entity.DiseaseDetailEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 根据疾病ID，查询疾病详细信息
 */
public class DiseaseDetailApi extends BaseApi<DiseaseDetailApi.DiseaseDetailService> {
    interface DiseaseDetailService {
        /**
         * The path and headers match the other guidance calls; only the operation name in
         * fetchDiseaseDetail selects this request.
         */
        @Headers({"baseUrl: smartGuidance", "appId: smartGuidance", "secret: smartGuidance"})
        @POST("guidance-app/web/appapi")
        Observable<DiseaseDetailEntity> getDiseaseDetail(@Body Map requestParams);

    }

    /**
     * 根据疾病ID，查询疾病详细信息
     */
    public Observable<DiseaseDetailEntity> fetchDiseaseDetail(Map params) {
        return transform(getService().getDiseaseDetail(buildRequest(params, "yhgu.service.getDiseaseById")));
    }


}
