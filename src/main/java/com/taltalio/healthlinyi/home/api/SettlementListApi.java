/*
 * Fetches settlement results as a list by posting the caller's map, tagged with
 * portal.app.settleResultList, to the shared path and reading the reply as SettlementRecordEntity.
 * Details come from SettlementDetailApi.
 */
package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.healthlinyi.home.bean.SettlementRecordEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class SettlementListApi extends BaseApi<SettlementListApi.SettlementListService> {

    public Observable<SettlementRecordEntity> getSettleResultList(@Body Map maps) {
        return transform(getService().postSettleResultList(buildRequest(maps, "portal.app.settleResultList")));
    }


    interface SettlementListService {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<SettlementRecordEntity> postSettleResultList(@Body Map headers);

    }
}
