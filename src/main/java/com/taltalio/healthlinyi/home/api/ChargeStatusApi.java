/*
 * Queries the status of a charge. The caller's map is tagged with portal.app.queryChargeStatus by
 * buildRequest and posted to the shared path, the Observable is passed through transform, and the
 * reply is read as PayOrderResponseEntity.
 */
package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.healthlinyi.home.bean.PayOrderResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class ChargeStatusApi extends BaseApi<ChargeStatusApi.ChargeStatusService> {

    public Observable<PayOrderResponseEntity> getChargeStatus(@Body Map maps) {
        return transform(getService().postChargeStatus(buildRequest(maps, "portal.app.queryChargeStatus")));
    }

    interface ChargeStatusService {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<PayOrderResponseEntity> postChargeStatus(@Body Map headers);

    }
}
