/*
 * Wraps schedule and source lookups for departments and doctors, plus a doctor's home page. Each
 * method builds the request with a method name and posts it to the shared unifyapi path through
 * getService and transform. Three schedule calls share SchedulesEntity as their reply.
 * getSourceList switches between two server methods by its type argument but always parses
 * SourceNumEntity.
 */
package com.module.appointment.api;

import com.module.appointment.entity.DoctorHomePageEntity;
import com.module.appointment.entity.SchedulesEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.ylz.ehui.http.base.BaseApi;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class ScheduleApi extends BaseApi<ScheduleApi.ScheduleService> {

    public Observable<SchedulesEntity> getDeptSchedule(@Body Map params) {
        // The wrapper is getDeptSchedule, but the name sent is "portal.app.getDeptSchedList".
        params = buildRequest(params, "portal.app.getDeptSchedList");
        return transform(getService().getDeptSchedule(params));
    }

    public Observable<DoctorHomePageEntity> getDoctorInfo(Map<String, String> params) {
        params = buildRequest(params, "portal.app.getDoctorInfo");
        return transform(getService().getDoctorInfo(params));
    }


    /**
     * 查询排班
     */
    public Observable<SchedulesEntity> getDocSchedule(@Body Map params) {
        params = buildRequest(params, "portal.app.getDocSchedule");
        return transform(getService().getDocSchedule(params));
    }

    public Observable<SchedulesEntity> getRegDocSchedule(@Body Map params) {
        params = buildRequest(params, "portal.app.getRegDocSchedule");
        return transform(getService().getRegDocSchedule(params));
    }


    public Observable<SourceNumEntity> getSourceList(Map params, String type) {
        String serverName = "portal.app.getSourceList";
        // Only the exact string "2" selects the department source list; null, "1" or any other
        // value falls back to "portal.app.getSourceList", since "2".equals never throws on null.
        if ("2".equals(type)) {
            serverName = "portal.app.getDeptSourceList";
        }
        params = buildRequest(params, serverName);
        return transform(getService().getSourceList(params));
    }


    /**
     * getDocSchedule, getDeptSchedule and getRegDocSchedule differ only in the method name their
     * wrappers give buildRequest.
     */
    interface ScheduleService {

        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<SchedulesEntity> getDocSchedule(@Body Map params);


        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<SchedulesEntity> getDeptSchedule(@Body Map params);


        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<SchedulesEntity> getRegDocSchedule(@Body Map params);


        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<DoctorHomePageEntity> getDoctorInfo(@Body Map params);

        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<SourceNumEntity> getSourceList(@Body Map params);


    }
}
