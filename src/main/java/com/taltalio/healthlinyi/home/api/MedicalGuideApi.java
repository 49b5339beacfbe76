/*
 * Serves the medical guide screens: a hospital list, a guide search, hospital category tabs and a
 * charge list. Each public method wraps the caller's map with its own method name through
 * buildRequest and posts it to the shared path. The hospital list and the guide search both yield
 * HospitalSummaryBean, so callers can handle their replies the same way.
 */
package com.taltalio.healthlinyi.home.api;

import com.module.appointment.entity.FilterItemEntity;
import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.healthlinyi.guide.bean.HospitalSummaryBean;
import com.taltalio.healthlinyi.home.bean.CheckResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class MedicalGuideApi extends BaseApi<MedicalGuideApi.MedicalGuideService> {

    public Observable<HospitalSummaryBean>  listAppMedical(Map maps){
        return transform(getService().postListAppMedical(buildRequest(maps,"basis.app.listAppMedicalV2")));
    }
    public Observable<HospitalSummaryBean>  findMedicalGuide(@Body Map maps){
        // Sends app.findMedicalGuideApp, which has no portal or basis prefix, unlike the other
        // calls in this class.
        return transform(getService().postFindMedicalGuide(buildRequest(maps,"app.findMedicalGuideApp")));
    }

    public Observable<FilterItemEntity>  listHospTabTitle(Map maps){
        return transform(getService().postListHospTabTitle(buildRequest(maps,"basis.app.listHospTabTitle")));
    }

    public Observable<CheckResponseEntity> getChargeList(Map maps) {
        // This is the only call here with a portal prefix, and its reply is a CheckResponseEntity.
        return transform(getService().postChargeList(buildRequest(maps, "portal.app.chargeList")));
    }


    interface MedicalGuideService {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<HospitalSummaryBean>  postListAppMedical(@Body Map headers);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<HospitalSummaryBean> postFindMedicalGuide(@Body Map headers);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<FilterItemEntity> postListHospTabTitle(@Body Map headers);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<CheckResponseEntity> postChargeList(@Body Map headers);
    }
}
