/*
 * Requests a page of symptoms related to a body part from the guidance service as an RxJava
 * Observable. The caller's parameters and an operation name go through the inherited buildRequest,
 * are posted to the shared path, and the reply is wrapped by the inherited transform.
 */
package com.taltalio.smartguidance.api;

import com.ylz.ehui.http.base.BaseApi;
import com.ylz.ehui.http.base.BaseEntity;
import com.taltalio.smartguidance.entity.SymptomEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 分页获取部位关联的症状列表
 */
public class SymptomListApi extends BaseApi<SymptomListApi.SymptomListService> {
    interface SymptomListService {
        /**
         * 分页获取部位关联的症状列表
         */
        @Headers({"baseUrl: smartGuidance", "appId: smartGuidance", "secret: smartGuidance"})
        @POST("guidance-app/web/appapi")
        Observable<BaseEntity<List<SymptomEntity.Symptom>>> getSymptomsByPartSymptom(@Body Map requestParams);

    }

    /**
     * 分页获取部位关联的症状列表
     */
    public Observable<BaseEntity<List<SymptomEntity.Symptom>>> fetchSymptomsByPartSymptom(Map params) {
        // The reply is typed as a BaseEntity holding a list of symptoms rather than a dedicated
        // entity, and the operation name differs from the getSymptomListByPartId call used
        // elsewhere.
        return transform(getService().getSymptomsByPartSymptom(buildRequest(params, "yhgu.service.getSymptomListByPartSymptom")));
    }

}
