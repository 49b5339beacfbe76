package com.taltalio.healthlinyi.home.api;

import com.taltalio.healthlinyi.mine.bean.SyncAuthInfoResponseEntity;
import com.ylz.ehui.http.base.BaseApi;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Checks a name and ID number ({name, idNo}); the reply carries the card data as in the Alipay
 * sync. The service id is not in the sources: "portal.app.verifyByNameAndId" names it after the
 * call.
 */
public class IdentityVerifyApi extends BaseApi<IdentityVerifyApi.IdentityVerifyService> {

    public Observable<SyncAuthInfoResponseEntity> verifyByNameAndId(Map maps) {
        return transform(getService().postVerifyByNameAndId(buildRequest(maps, "portal.app.verifyByNameAndId")));
    }

    interface IdentityVerifyService {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<SyncAuthInfoResponseEntity> postVerifyByNameAndId(@Body Map headers);
    }
}
