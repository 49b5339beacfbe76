/*
 * Requests the age range list from the guidance service and returns it as an RxJava Observable of
 * AgeRangeEntity. fetchAgeRanges passes the caller's parameters and an operation name to the
 * inherited buildRequest, posts the result through the Retrofit service and wraps the reply with
 * the inherited transform.
 */
package com.taltalio.smartguidance.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.smartguidance.entity.AgeRangeEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 查询年龄范围列表
 */
public class AgeRangeApi extends BaseApi<AgeRangeApi.AgeRangeService> {
    interface AgeRangeService {
        /**
         * 查询年龄范围列表
         */
        @Headers({"baseUrl: smartGuidance", "appId: smartGuidance", "secret: smartGuidance"})
        @POST("guidance-app/web/appapi")
        Observable<AgeRangeEntity> getAgeRanges(@Body Map requestParams);

    }

    /**
     * 查询年龄范围列表
     */
    public Observable<AgeRangeEntity> fetchAgeRanges(Map params) {
        return transform(getService().getAgeRanges(buildRequest(params, "yhgu.service.queryAgeRangeListByAppId")));
    }

}
