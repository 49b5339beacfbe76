/*
 * Queries two kinds of treatment balance and guide information. Each public method tags the
 * caller's map with its own method name and posts it to the shared path. The two balance calls
 * share the BalanceEntity reply type, so only the method string tells their results apart.
 */
package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.healthlinyi.home.bean.BalanceEntity;
import com.taltalio.healthlinyi.home.bean.IndexHospitalEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class TreatBalanceApi extends BaseApi<TreatBalanceApi.TreatBalanceService> {

    public Observable<BalanceEntity> getInTreatBalance(Map maps){
        // Sends portal.app.getInTreatBalance. Its reply type matches getOutTreatBalance, so any
        // handler shared by both calls has to track which call a result came from.
        return transform(getService().postInTreatBalance(buildRequest(maps, "portal.app.getInTreatBalance")));
    }

    //查询门诊余额信息
    public Observable<BalanceEntity> getOutTreatBalance(Map maps){
        return transform(getService().postOutTreatBalance(buildRequest(maps, "portal.app.getOutTreatBalance")));
    }

    //获取导医信息
    public Observable<IndexHospitalEntity> getMedicalGuide(Map maps) {
        return transform(getService().postMedicalGuide(buildRequest(maps, "portal.app.getMedicalGuide")));
    }

    interface  TreatBalanceService{
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<BalanceEntity> postInTreatBalance(@Body Map headers);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<BalanceEntity> postOutTreatBalance(@Body Map headers);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<IndexHospitalEntity> postMedicalGuide(@Body Map headers);

    }
}
