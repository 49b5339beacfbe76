/*
 * Fetches a registration or order list, picking the server method by comparing two constants
 * before building the request and posting it.
 */
package com.module.appointment.api;

import com.module.appointment.constant.AppointmentConstants;
import com.module.appointment.entity.AppointmentSummaryEntity;
import com.ylz.ehui.http.base.BaseApi;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class RegisterListApi extends BaseApi<RegisterListApi.RegisterListService> {

    public Observable<AppointmentSummaryEntity> getRegList(Map params) {
        // If AppointmentConstants.BOOK_VALUE equals ACTION_REGISTER the register list is
        // requested, otherwise the order list. Both replies parse as AppointmentSummaryEntity, and
        // the choice is made again on each call.
        String serverID = AppointmentConstants.BOOK_VALUE.equals(AppointmentConstants.ACTION_REGISTER) ? "portal.app.getRegList" : "portal.app.getOrderList";
        params = buildRequest(params, serverID);
        return transform(getService().getRegList(params));
    }

    interface RegisterListService {
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<AppointmentSummaryEntity> getRegList(@Body Map params);
    }
}
