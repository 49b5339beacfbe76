/*
 * Four card operations share one unifyapi path and differ only by the operation name passed to
 * buildRequest. Only getSiCardByIdNoAndName returns a typed body. Bind, unbind and logout return
 * the base entity, whose response code SiCardPresenter checks, and that presenter passes null
 * params to every call except bindSiCard.
 */
package com.taltalio.healthlinyi.mine.api;

import com.ylz.ehui.http.base.BaseApi;
import com.ylz.ehui.http.base.BaseEntity;
import com.taltalio.healthlinyi.mine.bean.SiCardResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class SiCardApi extends BaseApi<SiCardApi.SiCardService> {

    interface SiCardService {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<BaseEntity> bindSiCard(@Body Map params);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<SiCardResponseEntity> getSiCardByIdNoAndName(@Body Map params);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<BaseEntity> unbindSiCard(@Body Map params);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<BaseEntity> logoutEhc(@Body Map params);
    }

    public Observable<BaseEntity> bindSiCard(@Body Map params) {
        return transform(getService().bindSiCard(buildRequest(params, "portal.app.bindSicard")));
    }


    public Observable<SiCardResponseEntity> getSiCardByIdNoAndName(@Body Map params) {
        return transform(getService().getSiCardByIdNoAndName(buildRequest(params, "portal.app.getSicardByIdNoAndName")));
    }

    public Observable<BaseEntity> unbindSiCard(@Body Map params) {
        return transform(getService().unbindSiCard(buildRequest(params, "portal.app.unbindSicard")));
    }

    /**
     * logoutEhc is the call behind SiCardPresenter.unbindEhc, so unbinding the health card goes
     * through this service and not EhcInfoApi.
     */
    public Observable<BaseEntity> logoutEhc(@Body Map params) {
        return transform(getService().logoutEhc(buildRequest(params, "portal.app.logoutEhc")));
    }

}
