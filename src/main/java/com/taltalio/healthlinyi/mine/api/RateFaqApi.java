/*
 * Posts a map to the unifyapi path under the operation name basis.app.rateFaqDetail and reads the
 * reply only as a BaseEntity; RateFaqPresenter uses it to submit a rating.
 */
package com.taltalio.healthlinyi.mine.api;

import com.ylz.ehui.http.base.BaseApi;
import com.ylz.ehui.http.base.BaseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class RateFaqApi extends BaseApi<RateFaqApi.RateFaqService> {

    interface RateFaqService {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<BaseEntity> getRateFaqDetail(@Body Map params);
    }

    public Observable<BaseEntity> getRateFaqDetail(Map params) {
        return transform(getService().getRateFaqDetail(buildRequest(params, "basis.app.rateFaqDetail")));
    }

}
