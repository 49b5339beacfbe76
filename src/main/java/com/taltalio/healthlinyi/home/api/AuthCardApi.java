/*
 * Reads and updates an auth card record with two POSTs to the shared path. Each call wraps the
 * caller's map with its own method name, and the two differ in reply type: XBaseResponse for the
 * update and AuthCardInfoEntity for the read.
 */
package com.taltalio.healthlinyi.home.api;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.healthlinyi.home.bean.AuthCardInfoEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class AuthCardApi extends BaseApi<AuthCardApi.AuthCardService> {

    public Observable<XBaseResponse> updateAuthCard(Map maps){
        // The update's reply is typed as XBaseResponse, which comes from a different library than
        // the BaseApi base class.
        return transform(getService().postUpdateAuthCard(buildRequest(maps, "portal.app.updateAuthcard")));
    }

    public Observable<AuthCardInfoEntity> getAuthCardInfo(Map maps){
        return transform(getService().postAuthCardInfo(buildRequest(maps,"portal.app.getAuthCardInfo")));
    }

    interface AuthCardService {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<AuthCardInfoEntity> postAuthCardInfo(@Body Map headers);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<XBaseResponse> postUpdateAuthCard(@Body Map headers);

    }
}
