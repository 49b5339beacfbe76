/*
 * Posts a home health-info request to one unified endpoint: fetchHealthInfo hands the params and
 * an operation string to buildRequest, sends the result through the Retrofit service, then wraps
 * the Observable with transform.
 */
package com.taltalio.healthlinyi.news.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.healthlinyi.home.bean.HealthInfoResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class HealthInfoApi extends BaseApi<HealthInfoApi.HealthInfoService> {

    interface HealthInfoService{
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<HealthInfoResponseEntity> unifyApi(@Body Map params);
    }

    public Observable<HealthInfoResponseEntity> fetchHealthInfo(Map params){
        return transform(getService().unifyApi(buildRequest(params, "portal.app.getHealthInfoHome")));
    }
}
