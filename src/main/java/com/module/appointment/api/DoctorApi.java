/*
 * Wraps five doctor and scheduling lookups: dates, two doctor lists, collected source numbers and
 * departments by register. Each is a buildRequest step followed by a POST to the shared unifyapi
 * path and transform. Four methods use a fixed method name, but getDeptByRegister takes the name
 * from its caller, so the same response type can be fetched under whichever server method the
 * caller picks.
 */
package com.module.appointment.api;

import com.module.appointment.entity.DeptByRegisterEntity;
import com.module.appointment.entity.DoctorEntity;
import com.module.appointment.entity.ScheduleEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.ylz.ehui.http.base.BaseApi;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class DoctorApi extends BaseApi<DoctorApi.DoctorService> {

    public Observable<ScheduleEntity> getDateList(Map params) {
        params = buildRequest(params, "portal.app.getDateList");
        return transform(getService().getDateList(params));
    }

    public Observable<DoctorEntity> getDoctorList(Map params) {
        params = buildRequest(params, "portal.app.getDoctorList");
        return transform(getService().getDoctorList(params));
    }

    /**
     * This call has the same response type and endpoint as getDoctorList; only
     * "portal.app.getRegDoctorList" versus "portal.app.getDoctorList" separates the two requests.
     */
    public Observable<DoctorEntity> getRegDoctorList(Map params) {
        params = buildRequest(params, "portal.app.getRegDoctorList");
        return transform(getService().getRegDoctorList(params));
    }

    public Observable<SourceNumEntity> getSourceCollect(Map params) {
        params = buildRequest(params, "portal.app.getSourceCollect");
        return transform(getService().getSourceCollect(params));
    }

    /**
     * serviceID goes to buildRequest unchanged, so the caller must supply a server method whose
     * reply fits DeptByRegisterEntity.
     */
    public Observable<DeptByRegisterEntity> getDeptByRegister(Map params, String serviceID) {
        params = buildRequest(params, serviceID);
        return transform(getService().getDeptByRegister(params));
    }

    interface DoctorService {

        //就诊医生
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<DoctorEntity> getDoctorList(@Body Map params);

        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<SourceNumEntity> getSourceCollect(@Body Map params);

        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<DeptByRegisterEntity> getDeptByRegister(@Body Map params);

        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<DoctorEntity> getRegDoctorList(@Body Map params);

        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<ScheduleEntity> getDateList(@Body Map params);
    }
}
