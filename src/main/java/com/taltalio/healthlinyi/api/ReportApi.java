/*
 * Queries the contents of a single report. The parameters are wrapped under the service id
 * portal.app.getReportInfoNew and posted to the shared unified endpoint.
 */
package com.taltalio.healthlinyi.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.healthlinyi.guide.bean.ReportResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 报告
 *
 */
public class ReportApi extends BaseApi<ReportApi.ReportService> {


    /**报告查询
     * [portal.app.getReportInfoNew]
     */
    public Observable<ReportResponseEntity> fetchReport(Map param) {
        // The response type ReportResponseEntity supplies the item list that ReportItemAdapter
        // displays.
        return transform(getService().requestReport(buildRequest(param, "portal.app.getReportInfoNew")));
    }

    /**
     * Api
     */
    interface ReportService {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<ReportResponseEntity> requestReport(@Body Map param);
    }

}
