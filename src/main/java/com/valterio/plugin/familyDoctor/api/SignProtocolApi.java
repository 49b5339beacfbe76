package com.valterio.plugin.familyDoctor.api;

import com.ylz.ehui.http.base.BaseApi;
import com.valterio.plugin.familyDoctor.entity.SignProtocolEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

/**
 * 签约协议接口
 */
public class SignProtocolApi extends BaseApi<SignProtocolApi.SignProtocolService> {

    interface SignProtocolService {
        @o("portal-app/app/unifyapi")
        z<SignProtocolEntity> fetchSignProtocol(@a_2 Map map);
    }

    /**
     * The path is shared with the other services; the operation name passed to buildParams selects
     * the protocol call.
     */
    public z<SignProtocolEntity> getSignProtocol(Map map) {
        return wrapRequest(getService().fetchSignProtocol(buildParams(map, "portal.app.findAgreeMent")));
    }
}
