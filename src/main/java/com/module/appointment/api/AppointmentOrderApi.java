/*
 * Wraps three order calls: fetching hospital info and two kinds of cancellation. Each call passes
 * a method name to buildRequest and posts its result to the shared unifyapi path through
 * getService and transform. cancel and cancelBook both parse into plain BaseEntity, so callers get
 * no payload beyond what that base type carries.
 */
package com.module.appointment.api;

import com.module.appointment.entity.AppointmentDetailEntity;
import com.ylz.ehui.http.base.BaseApi;
import com.ylz.ehui.http.base.BaseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class AppointmentOrderApi extends BaseApi<AppointmentOrderApi.AppointmentOrderService> {

    public Observable<BaseEntity> cancelBook(Map params) {
        // Sends "portal.app.cancelBook", which differs from cancel below even though the two
        // service methods are identical in path and header.
        params = buildRequest(params, "portal.app.cancelBook");
        return transform(getService().cancelBook(params));
    }
    public Observable<BaseEntity> cancel(Map params) {
        params = buildRequest(params, "portal.app.cancel");
        return transform(getService().cancel(params));
    }


    public Observable<AppointmentDetailEntity> getHospInfo(Map params) {
        params = buildRequest(params, "portal.app.getHospInfo");
        return transform(getService().getHospInfo(params));
    }

    /**
     * Every method posts to the same path, so only the method name given to buildRequest separates
     * a cancellation from an abandoned booking.
     */
    interface AppointmentOrderService {

        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<AppointmentDetailEntity> getHospInfo(@Body Map params);


        /**
         * 取消就诊
         */
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<BaseEntity> cancel(@Body Map params);


        /**
         * 放弃预约
         */
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<BaseEntity> cancelBook(@Body Map params);
    }
}
