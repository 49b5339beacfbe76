/*
 * Lists and updates user preferences. Both calls post to the same unifyapi path, so the operation
 * name handed to buildRequest is what selects the action. The list call is typed to
 * PreferSettingResponseEntity, while the update yields only the base entity with its response code
 * and message.
 */
package com.taltalio.healthlinyi.mine.api;

import com.ylz.ehui.http.base.BaseApi;
import com.ylz.ehui.http.base.BaseEntity;
import com.taltalio.healthlinyi.mine.bean.PreferSettingResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class PreferenceApi extends BaseApi<PreferenceApi.PreferenceService> {

    interface PreferenceService {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<PreferSettingResponseEntity> listUserPreference(@Body Map params);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<BaseEntity> updateUserPreference(@Body Map params);
    }


    public Observable<PreferSettingResponseEntity> listUserPreference(@Body Map params) {
        return transform(getService().listUserPreference(buildRequest(params, "portal.app.listUserPreference")));
    }


    public Observable<BaseEntity> updateUserPreference(@Body Map params) {
        return transform(getService().updateUserPreference(buildRequest(params, "portal.app.updateUserPreference")));
    }

}
