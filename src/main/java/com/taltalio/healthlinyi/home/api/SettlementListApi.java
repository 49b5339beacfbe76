package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseRequest;
import com.taltalio.healthlinyi.home.bean.SettlementRecordEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

/**
 * Single read, "portal.app.settleResultList", typed as SettlementRecordEntity; the detail
 * operation is sent from SettlementDetailApi.
 */
public class SettlementListApi extends BaseRequest<SettlementListApi.SettlementListService> {

    public z<SettlementRecordEntity> getSettleResultList(@a_2 Map maps) {
        return transform(getService().postSettleResultList(buildRequest(maps, "portal.app.settleResultList")));
    }


    interface SettlementListService {
        @o("/ehc-portal-app/app/unifyapi")
        z<SettlementRecordEntity> postSettleResultList(@a_2 Map headers);

    }
}
