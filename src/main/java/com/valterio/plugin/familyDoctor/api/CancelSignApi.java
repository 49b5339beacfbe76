/*
 * Requests cancellation of a sign-up: cancelSign gives the caller's map and the method name
 * portal.app.cancelSign to buildRequest, posts the result, and wraps the call in transform.
 */
package com.valterio.plugin.familyDoctor.api;

import com.ylz.ehui.http.base.BaseApi;
import com.ylz.ehui.http.base.BaseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 注销签约接口
 */
public class CancelSignApi extends BaseApi<CancelSignApi.CancelSignService> {
    public Observable<BaseEntity> cancelSign(Map map) {
        return transform(getService().cancelSign(buildRequest(map, "portal.app.cancelSign")));
    }

    interface CancelSignService {
        /**
         * Every service here posts to this same path, so the name passed to buildRequest is what
         * selects the operation.
         */
        @POST("portal-app/app/unifyapi")
        Observable<BaseEntity> cancelSign(@Body Map map);
    }
}
