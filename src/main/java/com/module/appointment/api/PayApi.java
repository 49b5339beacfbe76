/*
 * Wraps the payment steps: budgeting, paying, fetching charge channels and updating registration
 * info. Each builds the request with its own method name, posts it to the shared unifyapi path and
 * passes the reply through transform. pay and updateRegInfo parse into plain BaseEntity, while
 * budget returns PayEntity and getChargeChannel returns PayChannelEntity.
 */
package com.module.appointment.api;

import com.module.appointment.entity.PayChannelEntity;
import com.module.appointment.entity.PayEntity;
import com.ylz.ehui.http.base.BaseApi;
import com.ylz.ehui.http.base.BaseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class PayApi extends BaseApi<PayApi.PayService> {

    public Observable<PayEntity> budget(Map params) {
        params = buildRequest(params, "portal.app.budget");
        return transform(getService().budget(params));
    }

    public Observable<BaseEntity> pay(Map params) {
        params = buildRequest(params, "portal.app.pay");
        return transform(getService().pay(params));
    }

    public Observable<PayChannelEntity> getChargeChannel(Map params) {
        // The wrapper is getChargeChannel, but the name sent is "portal.app.chargeChannel", so
        // searching the sent names for the wrapper's name finds nothing.
        params = buildRequest(params, "portal.app.chargeChannel");
        return transform(getService().getChargeChannel(params));
    }

    public Observable<BaseEntity> updateRegInfo(Map params) {
        params = buildRequest(params, "portal.app.updateRegInfo");
        return transform(getService().updateRegInfo(params));
    }

    interface PayService {

        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<BaseEntity> pay(@Body Map params);

        /**
         * 获取收费渠道
         */
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<PayChannelEntity> getChargeChannel(@Body Map params);

        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<BaseEntity> updateRegInfo(@Body Map params);

        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<PayEntity> budget(@Body Map params);
    }
}
