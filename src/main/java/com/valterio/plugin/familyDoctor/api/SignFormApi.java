/*
 * Loads the current sign-up form list: getSignForm builds the request from the caller's map with
 * the method name portal.app.findSignFormList, posts it to the shared unifyapi path, and returns
 * the transformed Observable.
 */
package com.valterio.plugin.familyDoctor.api;

import com.ylz.ehui.http.base.BaseApi;
import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 签约表单接口
 */
public class SignFormApi extends BaseApi<SignFormApi.SignFormService> {

    interface SignFormService {
        @POST("portal-app/app/unifyapi")
        Observable<SignInfoEntity> fetchSignForm(@Body Map map);
    }

    public Observable<SignInfoEntity> getSignForm(Map map) {
        return transform(getService().fetchSignForm(buildRequest(map, "portal.app.findSignFormList")));
    }
}
