/*
 * Wraps four appointment-booking calls: the medical appointment list, family members, booking and
 * user preference. Each public method first passes the caller's map and a dotted method name to
 * the inherited buildRequest. It then sends the map that buildRequest returns as the POST body
 * through getService and hands the resulting Observable to transform. All four service methods
 * share one path and header, so only the name given to buildRequest and the response type tell the
 * calls apart.
 */
package com.module.appointment.api;

import com.module.appointment.entity.AppointmentFamily;
import com.module.appointment.entity.AppointmentInstructionEntity;
import com.module.appointment.entity.BookEntity;
import com.ylz.ehui.http.base.BaseApi;
import com.ylz.ehui.http.base.BaseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class AppointmentBookApi extends BaseApi<AppointmentBookApi.AppointmentBookService> {

    public Observable<AppointmentInstructionEntity> getMedicalAppointmentList(Map params) {
        // buildRequest must run before the service call, because the posted body is its return
        // value rather than the map the caller passed in.
        params = buildRequest(params, "basis.app.getMedicalAppointmentList");
        return transform(getService().getMedicalAppointmentList(params));
    }

    public Observable<AppointmentFamily> getFamily(Map params) {
        params = buildRequest(params, "portal.family.getFamilyNew");
        return transform(getService().getFamily(params));
    }

    public Observable<BookEntity> book(Map params) {
        params = buildRequest(params, "portal.app.book");
        return transform(getService().book(params));
    }

    public Observable<BaseEntity> updateUserPreference(Map<String, String> params) {
        params = buildRequest(params, "portal.app.updateUserPreference");
        return transform(getService().updateUserPreference(params));
    }

    /**
     * This interface is BaseApi's type argument, so getService returns an implementation of it
     * whose methods the wrappers above call.
     */
    interface AppointmentBookService {

        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<BaseEntity> updateUserPreference(@Body Map params);

        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<AppointmentInstructionEntity> getMedicalAppointmentList(@Body Map params);

        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<BookEntity> book(@Body Map params);

        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<AppointmentFamily> getFamily(@Body Map params);
    }
}
