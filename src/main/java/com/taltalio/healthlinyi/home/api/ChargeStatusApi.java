package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseRequest;
import com.taltalio.healthlinyi.home.bean.PayOrderResponseEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

/**
 * Single status read, "portal.app.queryChargeStatus", on the shared unifyapi path, with the reply
 * typed as PayOrderResponseEntity.
 */
public class ChargeStatusApi extends BaseRequest<ChargeStatusApi.ChargeStatusService> {

    public z<PayOrderResponseEntity> getChargeStatus(@a_2 Map maps) {
        return transform(getService().postChargeStatus(buildRequest(maps, "portal.app.queryChargeStatus")));
    }

    interface ChargeStatusService {
        @o("/ehc-portal-app/app/unifyapi")
        z<PayOrderResponseEntity> postChargeStatus(@a_2 Map headers);

    }
}
