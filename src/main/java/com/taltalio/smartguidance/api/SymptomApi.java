/*
 * Offers two guidance-service calls as RxJava Observables: the symptom list for a body part and
 * the top-level body part list. Each fetch method passes the caller's parameters and its own
 * operation name to the inherited buildRequest, posts the result through the matching Retrofit
 * method and wraps the reply with the inherited transform.
 */
package com.taltalio.smartguidance.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.smartguidance.entity.SymptomEntity;
import com.taltalio.smartguidance.entity.TopBodyPartEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 症状列表相关接口
 */
public class SymptomApi extends BaseApi<SymptomApi.SymptomService> {
    /**
     * Both methods post to one shared path with fixed headers; the operation name passed to
     * buildRequest is what distinguishes them.
     */
    interface SymptomService {
        /**
         * 根据人体部位id，获取症状列表
         */
        @Headers({"baseUrl: smartGuidance", "appId: smartGuidance", "secret: smartGuidance"})
        @POST("guidance-app/web/appapi")
        Observable<SymptomEntity> getSymptomsByPart(@Body Map requestParams);

        /**
         * 查询身体人体部位列表（顶级）
         */
        @Headers({"baseUrl: smartGuidance", "appId: smartGuidance", "secret: smartGuidance"})
        @POST("guidance-app/web/appapi")
        Observable<TopBodyPartEntity> getTopBodyParts(@Body Map requestParams);

    }

    /**
     * 根据人体部位id，获取症状列表
     */
    public Observable<SymptomEntity> fetchSymptomsByPart(Map params) {
        // The same operation name and reply type as BodyPartApi's fetchSymptomsByPart, so both
        // classes send identical requests.
        return transform(getService().getSymptomsByPart(buildRequest(params, "yhgu.service.getSymptomListByPartId")));
    }

    /**
     * 查询身体人体部位列表（顶级）
     */
    public Observable<TopBodyPartEntity> fetchTopBodyParts(Map params) {
        return transform(getService().getTopBodyParts(buildRequest(params, "yhgu.service.queryTopBodyPartList")));
    }


}
