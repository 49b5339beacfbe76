/*
 * Runs one search by giving buildRequest the name "basis.app.search" and posting the result to the
 * shared unifyapi path. The reply is parsed as PolymerSearchResponseEntity and passed through
 * transform.
 */
package com.module.appointment.api;

import com.module.appointment.entity.PolymerSearchResponseEntity;
import com.ylz.ehui.http.base.BaseApi;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class SearchApi extends BaseApi<SearchApi.SearchService> {

    public Observable<PolymerSearchResponseEntity> search(@Body Map params) {
        params = buildRequest(params, "basis.app.search");
        return transform(getService().search(params));
    }

    interface SearchService {

        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<PolymerSearchResponseEntity> search(@Body Map params);
    }
}
