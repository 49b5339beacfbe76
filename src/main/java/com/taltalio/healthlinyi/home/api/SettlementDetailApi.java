package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseRequest;
import com.taltalio.healthlinyi.home.bean.SettlementDetailEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

/**
 * Single read, "portal.app.settleResultDetail", typed as SettlementDetailEntity; its list form,
 * settleResultList, is in SettlementListApi.
 */
public class SettlementDetailApi extends BaseRequest<SettlementDetailApi.SettlementDetailService> {

    //查询结算结果明细
    public z<SettlementDetailEntity> getSettleResultDetail(@a_2 Map maps) {
        return transform(getService().postSettleResultDetail(buildRequest(maps, "portal.app.settleResultDetail")));
    }

    interface SettlementDetailService {
        @o("/ehc-portal-app/app/unifyapi")
        z<SettlementDetailEntity> postSettleResultDetail(@a_2 Map headers);

    }
}
