/*
 * Wraps three POST calls to the unified gateway. Each call sends the caller's map through
 * buildRequest, tagged with an operation name, and returns the Retrofit observable after passing
 * it through transform. getCertifyWay and syncAuthInfo share one absolute path and differ only in
 * operation name and response type, while aliPayAuth uses a relative path and extra headers.
 */
package com.taltalio.healthlinyi.mine.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.healthlinyi.home.bean.CertifyWayResponseEntity;
import com.taltalio.healthlinyi.mine.bean.AliPayAuthResponseEntity;
import com.taltalio.healthlinyi.mine.bean.SyncAuthInfoResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class AliPayAuthApi extends BaseApi<AliPayAuthApi.AuthService> {

    interface AuthService {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<CertifyWayResponseEntity>  getCertifyWay(@Body Map params);

        /**
         * All three headers carry the value requestAliPayAuth. The path has no leading slash, so
         * Retrofit resolves it against the base URL's path instead of the host root.
         */
        @Headers({ "baseUrl: requestAliPayAuth", "appId: requestAliPayAuth", "secret: requestAliPayAuth" })
        @POST("app/unifyapi")
        Observable<AliPayAuthResponseEntity> aliPayAuth(@Body Map params);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<SyncAuthInfoResponseEntity> syncAuthInfo(@Body Map params);

    }

    public Observable<CertifyWayResponseEntity> getCertifyWay(Map params) {
        return transform(getService().getCertifyWay(buildRequest(params, "portal.app.getCertifyWay")));
    }

    public Observable<AliPayAuthResponseEntity> aliPayAuth(Map params) {
        return transform(getService().aliPayAuth(buildRequest(params, "alilivex.loginauthstring")));
    }


    public Observable<SyncAuthInfoResponseEntity> syncAuthInfo(Map params) {
        return transform(getService().syncAuthInfo(buildRequest(params, "portal.app.aliCertify")));
    }

}
