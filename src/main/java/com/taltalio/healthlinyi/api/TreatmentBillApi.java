/*
 * Fetches bill lists and bill details for inpatient or outpatient care. A billType entry in the
 * caller's map picks which of two service ids is used. That entry is removed before the map is
 * wrapped and posted to the unified endpoint, and the result passes through transform.
 */
package com.taltalio.healthlinyi.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.healthlinyi.guide.bean.TreatmentBillDetailResponseEntity;
import com.taltalio.healthlinyi.guide.bean.TreatmentBillResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 账单
 *
 */
public class TreatmentBillApi extends BaseApi<TreatmentBillApi.TreatmentBillService> {


    /**账单列表
     * [portal.app.getInTreatFeeList] 查询住院账单列表
     * [portal.app.getOutTreatFeeList] 查询门诊账单列表
     */
    public Observable<TreatmentBillResponseEntity> fetchBillList(@Body Map<String, String> param) {
        String mServiceId;
        // Only the exact value "inHospital" selects the inpatient id; any other value, or no
        // billType at all, falls back to the outpatient id.
        if("inHospital".equals(param.get("billType"))){
            mServiceId = "portal.app.getInTreatFeeList";
        }else{
            mServiceId = "portal.app.getOutTreatFeeList";
        }
        // The caller's own map is changed here, so the map must be mutable. If the same map is
        // reused, a second call finds no billType and asks for outpatient bills.
        param.remove("billType");
        return transform(getService().requestBillList(buildRequest(param, mServiceId)));
    }

    /**账单详情
     * [portal.app.getInTreatFee] 查询住院账单详情
     * [portal.app.getOutTreatFee] 查询门诊账单详情
     */
    public Observable<TreatmentBillDetailResponseEntity> fetchBillDetail(@Body Map<String, String> param) {
        String mServiceId;
        // Same selection as the list call: "inHospital" picks portal.app.getInTreatFee, and
        // anything else picks portal.app.getOutTreatFee.
        if("inHospital".equals(param.get("billType"))){
            mServiceId = "portal.app.getInTreatFee";
        }else{
            mServiceId = "portal.app.getOutTreatFee";
        }
        // billType is stripped for the same reason as in the list call, so the server receives
        // only the remaining query fields.
        param.remove("billType");
        return transform(getService().requestBillDetail(buildRequest(param, mServiceId)));
    }


    /**
     * Api
     */
    interface TreatmentBillService {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<TreatmentBillResponseEntity> requestBillList(@Body Map param);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<TreatmentBillDetailResponseEntity> requestBillDetail(@Body Map param);
    }

}
