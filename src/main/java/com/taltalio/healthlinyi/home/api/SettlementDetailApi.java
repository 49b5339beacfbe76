/*
 * Fetches the detail of one settlement result: the caller's map is tagged with
 * portal.app.settleResultDetail and posted to the shared path, and the reply is read as
 * SettlementDetailEntity. SettlementListApi fetches the list.
 */
package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.healthlinyi.home.bean.SettlementDetailEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class SettlementDetailApi extends BaseApi<SettlementDetailApi.SettlementDetailService> {

    //查询结算结果明细
    public Observable<SettlementDetailEntity> getSettleResultDetail(@Body Map maps) {
        return transform(getService().postSettleResultDetail(buildRequest(maps, "portal.app.settleResultDetail")));
    }

    interface SettlementDetailService {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<SettlementDetailEntity> postSettleResultDetail(@Body Map headers);

    }
}
