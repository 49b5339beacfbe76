/*
 * Fetches area and hospital lists for the medical screens. Each public method tags the caller's
 * map with a method name through buildRequest, posts it through the matching service method to one
 * shared path, and passes the Observable through transform. Two of the three methods send the same
 * method name, so they differ only in which service method carries the request.
 */
package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.healthlinyi.guide.bean.AreaEntity;
import com.taltalio.healthlinyi.guide.bean.HospitalSummaryBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class AreaHospitalApi extends BaseApi<AreaHospitalApi.AreaHospitalService> {


    public Observable<AreaEntity> listAreaForMedical(Map maps){
        // The reply is parsed into AreaEntity, the only call here whose result is not a
        // HospitalSummaryBean.
        return transform(getService().postListAreaForMedical(buildRequest(maps,"basis.app.listAreaForMedical")));
    }

    public Observable<HospitalSummaryBean>  listAppMedical(Map maps){
        return transform(getService().postListAppMedical(buildRequest(maps,"basis.app.listAppMedicalV2")));
    }
    /**
     * Sends basis.app.listAppMedicalV2 just like listAppMedical, so the same map yields the same
     * request and the same reply type.
     */
    public Observable<HospitalSummaryBean>  listAppMedicalSummary(Map maps){
        return transform(getService().postListAppMedicalSummary(buildRequest(maps,"basis.app.listAppMedicalV2")));
    }

    interface AreaHospitalService {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<HospitalSummaryBean>  postListAppMedical(@Body Map headers);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<AreaEntity> postListAreaForMedical(@Body Map headers);
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<HospitalSummaryBean>  postListAppMedicalSummary(@Body Map headers);

    }
}
