/*
 * Exposes three guidance-service calls as RxJava Observables: symptoms for a body part, the
 * top-level body part list and the deeper body part list. Each public fetch method passes the
 * caller's parameters with its own operation name to the inherited buildRequest, posts the result
 * through the matching Retrofit service method and wraps the reply with the inherited transform.
 */
package com.taltalio.smartguidance.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.smartguidance.entity.DeepBodyPartEntity;
import com.taltalio.smartguidance.entity.SymptomEntity;
import com.taltalio.smartguidance.entity.TopBodyPartEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 部位及部位关联症状
 */
public class BodyPartApi extends BaseApi<BodyPartApi.BodyPartService> {
    /**
     * All three methods post to the same path with the same fixed headers, so only the operation
     * name passed to buildRequest and the reply type tell the calls apart; a new call needs a new
     * name string, not a new path.
     */
    interface BodyPartService {
        /**
         * 分页获取部位关联的症状列表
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

        /**
         * 查询身体人体部位列表（底层）
         */
        @Headers({"baseUrl: smartGuidance", "appId: smartGuidance", "secret: smartGuidance"})
        @POST("guidance-app/web/appapi")
        Observable<DeepBodyPartEntity> getDeepBodyParts(@Body Map requestParams);

    }

    /**
     * 分页获取部位关联的症状列表
     */
    public Observable<SymptomEntity> fetchSymptomsByPart(Map params) {
        // SymptomApi's fetchSymptomsByPart sends this same operation name and reply type, so the
        // two methods issue the same request.
        return transform(getService().getSymptomsByPart(buildRequest(params, "yhgu.service.getSymptomListByPartId")));
    }

    /**
     * 查询身体人体部位列表（顶级）
     */
    public Observable<TopBodyPartEntity> fetchTopBodyParts(Map params) {
        return transform(getService().getTopBodyParts(buildRequest(params, "yhgu.service.queryTopBodyPartList")));
    }

    /**
     * 查询身体人体部位列表（底层）
     */
    public Observable<DeepBodyPartEntity> fetchDeepBodyParts(Map params) {
        return transform(getService().getDeepBodyParts(buildRequest(params, "yhgu.service.getDeepBodyPartList")));
    }

}
