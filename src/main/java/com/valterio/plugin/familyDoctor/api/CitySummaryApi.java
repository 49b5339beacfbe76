/*
 * Fetches area summary data: getCitySummary builds the request from the caller's map under the
 * method name portal.app.findArea, posts it, and passes the Observable through transform.
 */
package com.valterio.plugin.familyDoctor.api;

import com.ylz.ehui.http.base.BaseApi;
import com.valterio.plugin.familyDoctor.entity.CitySummaryEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 城市信息接口
 */
public class CitySummaryApi extends BaseApi<CitySummaryApi.CitySummaryService> {

    interface CitySummaryService {
        /**
         * Shares its path with every other service here.
         */
        @POST("portal-app/app/unifyapi")
        Observable<CitySummaryEntity> fetchCitySummary(@Body Map map);
    }

    public Observable<CitySummaryEntity> getCitySummary(Map map) {
        return transform(getService().fetchCitySummary(buildRequest(map, "portal.app.findArea")));
    }
}
