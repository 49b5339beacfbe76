/*
 * Covers the pending payment screen's requests: pending payments, hospital tab titles and hospital
 * list. Each method wraps the caller's map with its service id and posts to the shared unified
 * path through the Retrofit service. It then returns the observable after transform.
 */
package com.taltalio.healthlinyi.api;

import com.module.appointment.entity.FilterItemEntity;
import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.healthlinyi.guide.bean.HospitalSummaryBean;
import com.taltalio.healthlinyi.guide.bean.MisEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 待缴费
 *
 */
public class WaitPayApi extends BaseApi<WaitPayApi.WaitPayService> {

    /**待缴费
     * [portal.app.queryWaitPay] 查询待缴费
     */
    public Observable<MisEntity> fetchWaitPay(Map param) {
        // Service id portal.app.queryWaitPay returns the pending payment data, parsed as
        // MisEntity.
        return transform(getService().requestWaitPay(buildRequest(param, "portal.app.queryWaitPay")));
    }

    /**
     * Same tab-title and hospital-list service ids as SummaryApi, repeated here so this screen
     * needs only this class.
     */
    public Observable<FilterItemEntity> fetchFilterTitles(Map param){
        return transform(getService().requestFilterTitles(buildRequest(param, "basis.app.listHospTabTitle")));
    }

    public Observable<HospitalSummaryBean> fetchHospitalList(Map param){
        return transform(getService().requestHospitalList(buildRequest(param, "basis.app.listAppMedicalV2")));
    }
    /**
     * Api
     */
    interface WaitPayService {

        /**
         * Declaration order here does not matter; each method is matched to its public caller by
         * name.
         */
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<HospitalSummaryBean> requestHospitalList(@Body Map param);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<FilterItemEntity> requestFilterTitles(@Body Map param);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<MisEntity> requestWaitPay(@Body Map param);
    }

    }
