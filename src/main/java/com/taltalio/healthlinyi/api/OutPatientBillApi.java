/*
 * Fetches the detail of one outpatient bill. The caller's parameters go into a request tagged with
 * the service id portal.app.getOutTreatFee, which is posted to the unified endpoint.
 */
package com.taltalio.healthlinyi.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.healthlinyi.guide.bean.OutPatientBillDetailResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 门诊账单
 *
 */
public class OutPatientBillApi extends BaseApi<OutPatientBillApi.OutPatientBillService> {

    /**
     * [portal.app.getOutTreatFee] 查询门诊账单详情 门诊
     */
    public Observable<OutPatientBillDetailResponseEntity> fetchOutPatientBill(Map param){
        // transform from BaseApi is applied to the raw Retrofit observable before it reaches the
        // caller.
        return transform(getService().requestOutPatientBill(buildRequest(param, "portal.app.getOutTreatFee")));
    }

    /**
     * Api
     */
    interface OutPatientBillService {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<OutPatientBillDetailResponseEntity> requestOutPatientBill(@Body Map param);
    }

}
