/*
 * Loads past sign-up records: getSignHistory builds the request under the method name
 * portal.app.findSignFormListHistory and posts it to the shared path. It parses into the same
 * SignInfoEntity as SignFormApi, so only the method name separates the two calls.
 */
package com.valterio.plugin.familyDoctor.api;

import com.ylz.ehui.http.base.BaseApi;
import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 签约记录接口
 */
public class SignHistoryApi extends BaseApi<SignHistoryApi.SignHistoryService> {

    interface SignHistoryService {
        @POST("portal-app/app/unifyapi")
        Observable<SignInfoEntity> fetchSignHistory(@Body Map map);
    }

    public Observable<SignInfoEntity> getSignHistory(Map map) {
        return transform(getService().fetchSignHistory(buildRequest(map, "portal.app.findSignFormListHistory")));
    }
}
