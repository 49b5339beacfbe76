/*
 * Fetches the sign-up agreement: getSignProtocol builds the request from the caller's map under
 * the method name portal.app.findAgreeMent, posts it to the shared unifyapi path, and returns the
 * transformed Observable of SignProtocolEntity.
 */
package com.valterio.plugin.familyDoctor.api;

import com.ylz.ehui.http.base.BaseApi;
import com.valterio.plugin.familyDoctor.entity.SignProtocolEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 签约协议接口
 */
public class SignProtocolApi extends BaseApi<SignProtocolApi.SignProtocolService> {

    interface SignProtocolService {
        @POST("portal-app/app/unifyapi")
        Observable<SignProtocolEntity> fetchSignProtocol(@Body Map map);
    }

    public Observable<SignProtocolEntity> getSignProtocol(Map map) {
        return transform(getService().fetchSignProtocol(buildRequest(map, "portal.app.findAgreeMent")));
    }
}
