package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseRequest;
import com.taltalio.healthlinyi.home.bean.BalanceEntity;
import com.taltalio.healthlinyi.home.bean.IndexHospitalEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

/**
 * getInTreatBalance and getOutTreatBalance both type the reply as BalanceEntity; only the
 * operation name tells them apart.
 */
public class TreatBalanceApi extends BaseRequest<TreatBalanceApi.TreatBalanceService> {

    public z<BalanceEntity> getInTreatBalance(Map maps){
        return transform(getService().postInTreatBalance(buildRequest(maps, "portal.app.getInTreatBalance")));
    }

    //查询门诊余额信息
    public z<BalanceEntity> getOutTreatBalance(Map maps){
        return transform(getService().postOutTreatBalance(buildRequest(maps, "portal.app.getOutTreatBalance")));
    }

    //获取导医信息
    public z<IndexHospitalEntity> getMedicalGuide(Map maps) {
        // The reply is typed as IndexHospitalEntity, unlike the guide call in MedicalGuideApi,
        // which uses HospitalSummaryBean.
        return transform(getService().postMedicalGuide(buildRequest(maps, "portal.app.getMedicalGuide")));
    }

    interface  TreatBalanceService{
        @o("/ehc-portal-app/app/unifyapi")
        z<BalanceEntity> postInTreatBalance(@a_2 Map headers);

        @o("/ehc-portal-app/app/unifyapi")
        z<BalanceEntity> postOutTreatBalance(@a_2 Map headers);

        @o("/ehc-portal-app/app/unifyapi")
        z<IndexHospitalEntity> postMedicalGuide(@a_2 Map headers);

    }
}
