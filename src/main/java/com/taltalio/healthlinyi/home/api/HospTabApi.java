/*
 * Fetches hospital category tabs and hospital lists. The tab call returns FilterItemEntity from
 * the appointment module, while the two list calls return HospitalSummaryBean. All three post the
 * caller's map, tagged by buildRequest, to the shared path.
 */
package com.taltalio.healthlinyi.home.api;

import com.module.appointment.entity.FilterItemEntity;
import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.healthlinyi.guide.bean.HospitalSummaryBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 医院分类标签及医院列表
 */
public class HospTabApi extends BaseApi<HospTabApi.HospTabService> {

    public Observable<FilterItemEntity> listHospTabTitle(Map maps) {
        // basis.app.listHospTabTitle is also sent by HospTabSummaryApi and MedicalGuideApi.
        return transform(getService().postListHospTabTitle(buildRequest(maps, "basis.app.listHospTabTitle")));
    }

    public Observable<HospitalSummaryBean> listAppMedical(Map maps) {
        return transform(getService().postListAppMedical(buildRequest(maps, "basis.app.listAppMedicalV2")));
    }

    /**
     * Sends the same basis.app.listAppMedicalV2 name as listAppMedical, so the two calls build
     * identical requests from the same map.
     */
    public Observable<HospitalSummaryBean> listAppMedicalSummary(Map maps) {
        return transform(getService().postListAppMedicalSummary(buildRequest(maps, "basis.app.listAppMedicalV2")));
    }


    interface HospTabService {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<HospitalSummaryBean> postListAppMedical(@Body Map headers);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<FilterItemEntity> postListHospTabTitle(@Body Map headers);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<HospitalSummaryBean> postListAppMedicalSummary(@Body Map headers);

    }
}
