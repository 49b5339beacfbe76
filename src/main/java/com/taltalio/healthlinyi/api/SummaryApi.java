/*
 * Collects the requests behind the medical summary: treatment list, family info, hospital tab
 * titles, hospital list and medical guide. Each public method pairs the caller's map with a fixed
 * service id through buildRequest. It then posts to the single unified path and returns the
 * observable after transform. The family and guide requests use the same service ids as
 * ReportSummaryApi.
 */
package com.taltalio.healthlinyi.api;

import com.module.appointment.entity.FilterItemEntity;
import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.healthlinyi.guide.bean.HospitalSummaryBean;
import com.taltalio.healthlinyi.guide.bean.TreatSummaryResponseEntity;
import com.taltalio.healthlinyi.home.bean.FamilySummaryResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 就医摘要
 *
 */
public class SummaryApi extends BaseApi<SummaryApi.SummaryService> {


    /**就诊列表
     * [portal.app.getTreatList] 查询就诊列表
     */
    public Observable<TreatSummaryResponseEntity> fetchTreatList(@Body Map param) {
        // Service id portal.app.getTreatList selects the treatment list on the unified endpoint.
        return transform(getService().requestTreatList(buildRequest(param, "portal.app.getTreatList")));
    }

    /**家庭
     * [portal.family.getFamilyNew] 查询家庭信息
     */
    public Observable<FamilySummaryResponseEntity> fetchFamily(@Body Map param) {
        return transform(getService().requestFamily(buildRequest(param, "portal.family.getFamilyNew")));
    }

    /**
     * Tab titles for hospital filtering come from basis.app.listHospTabTitle, typed as
     * FilterItemEntity from the appointment module.
     */
    public Observable<FilterItemEntity> fetchFilterTitles(Map param){
        return transform(getService().requestFilterTitles(buildRequest(param, "basis.app.listHospTabTitle")));
    }

    /**
     * Hospital list query under basis.app.listAppMedicalV2, parsed into HospitalSummaryBean.
     */
    public Observable<HospitalSummaryBean> fetchHospitalList(Map param){
        return transform(getService().requestHospitalList(buildRequest(param, "basis.app.listAppMedicalV2")));
    }

    public Observable<HospitalSummaryBean> fetchMedicalGuide(@Body Map param) {
        return transform(getService().requestMedicalGuide(buildRequest(param, "app.findMedicalGuideApp")));
    }
    /**
     * Api
     */
    interface SummaryService {
        /**
         * Every method posts to the same path; only the body, built by buildRequest, tells the
         * server which operation to run.
         */
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<TreatSummaryResponseEntity> requestTreatList(@Body Map param);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<FamilySummaryResponseEntity> requestFamily(@Body Map param);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<FilterItemEntity> requestFilterTitles(@Body Map param);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<HospitalSummaryBean> requestHospitalList(@Body Map param);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<HospitalSummaryBean> requestMedicalGuide(@Body Map param);
    }

}
