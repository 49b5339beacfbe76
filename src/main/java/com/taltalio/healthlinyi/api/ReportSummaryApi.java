/*
 * Groups four requests used around the report summary: report list, family info, medical guide and
 * family switching. Every call posts to the same unified path. The operation is chosen only by the
 * service id that buildRequest adds to the caller's map, and each result then passes through
 * transform.
 */
package com.taltalio.healthlinyi.api;

import com.ylz.ehui.http.base.BaseApi;
import com.ylz.ehui.http.base.BaseEntity;
import com.taltalio.healthlinyi.guide.bean.HospitalSummaryBean;
import com.taltalio.healthlinyi.guide.bean.ReportSummaryResponseEntity;
import com.taltalio.healthlinyi.home.bean.FamilySummaryResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 报告摘要
 *
 */
public class ReportSummaryApi extends BaseApi<ReportSummaryApi.ReportSummaryService> {


    /**报告列表
     * [portal.app.getReportListNew] 查询报告列表
     */
    public Observable<ReportSummaryResponseEntity> fetchReportList(@Body Map param) {
        return transform(getService().requestReportList(buildRequest(param, "portal.app.getReportListNew")));
    }

    /**家庭
     * [portal.family.getFamilyNew] 查询家庭信息
     */
    public Observable<FamilySummaryResponseEntity> fetchFamily(@Body Map param) {
        return transform(getService().requestFamily(buildRequest(param, "portal.family.getFamilyNew")));
    }

    /**
     * Uses service id app.findMedicalGuideApp and returns hospital summary data.
     */
    public Observable<HospitalSummaryBean> fetchMedicalGuide(@Body Map param) {
        return transform(getService().requestMedicalGuide(buildRequest(param, "app.findMedicalGuideApp")));
    }

    /**
     * Switching family returns only the plain BaseEntity, with no typed payload.
     */
    public Observable<BaseEntity> switchFamily(Map mParams) {
        return transform(getService().requestSwitchFamily(buildRequest(mParams, "portal.family.switchFamily")));
    }

    /**
     * Api
     */
    interface ReportSummaryService {

        /**
         * All four Retrofit methods share one path, so a wrong service id in the public method
         * would call a different operation with no error at this layer.
         */
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<BaseEntity> requestSwitchFamily(@Body Map param);
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<ReportSummaryResponseEntity> requestReportList(@Body Map param);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<FamilySummaryResponseEntity> requestFamily(@Body Map param);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<HospitalSummaryBean> requestMedicalGuide(@Body Map param);
    }

}
