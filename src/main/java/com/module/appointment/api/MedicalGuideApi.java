/*
 * Wraps hospital and guide lookups: filter tab titles, the medical guide, hospital lists, the app
 * medical list and the most recent hospital. Each method builds the request with a fixed method
 * name, posts it to the shared unifyapi path and passes the Observable to transform.
 * getMedicalGuide, getHospList and listAppMedical all parse into MedicalGuideEntity, so one
 * consumer can read them even though they ask the server for different methods.
 */
package com.module.appointment.api;

import com.module.appointment.entity.FilterItemEntity;
import com.module.appointment.entity.MedicalGuideEntity;
import com.module.appointment.entity.RecentHospEntity;
import com.ylz.ehui.http.base.BaseApi;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class MedicalGuideApi extends BaseApi<MedicalGuideApi.MedicalGuideService> {

    public Observable<FilterItemEntity> listHospTabTitle(Map params) {
        params = buildRequest(params, "basis.app.listHospTabTitle");
        return transform(getService().listHospTabTitle(params));
    }

    public Observable<MedicalGuideEntity> getMedicalGuide(Map params) {
        params = buildRequest(params, "portal.app.getMedicalGuide");
        return transform(getService().getMedicalGuide(params));
    }

    public Observable<MedicalGuideEntity> getHospList(Map params) {
        params = buildRequest(params, "portal.app.getHospList");
        return transform(getService().getHospList(params));
    }

    public Observable<MedicalGuideEntity> listAppMedical(Map params) {
        // The wrapper and the service method are named listAppMedical, but the name sent is
        // "basis.app.listAppMedicalV2".
        params = buildRequest(params, "basis.app.listAppMedicalV2");
        return transform(getService().listAppMedical(params));
    }

    /**
     * The only call here parsed as RecentHospEntity; the others use MedicalGuideEntity or
     * FilterItemEntity.
     */
    public Observable<RecentHospEntity> getRecentHosp(Map params) {
        params = buildRequest(params, "portal.app.getRecentHosp");
        return transform(getService().getRecentHosp(params));
    }

    /**
     * Every method here shares one path and header, so a new call needs only a method here plus a
     * wrapper that supplies its name to buildRequest.
     */
    interface MedicalGuideService {

        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<MedicalGuideEntity> listAppMedical(@Body Map params);

        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<FilterItemEntity> listHospTabTitle(@Body Map params);

        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<MedicalGuideEntity> getMedicalGuide(@Body Map params);

        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<MedicalGuideEntity> getHospList(@Body Map params);

        /**
         * 获取最近一次就诊地点
         */
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<RecentHospEntity> getRecentHosp(@Body Map params);
    }
}
