/*
 * Loads the editable page menus for a user: the caller's map is tagged with
 * portal.app.getEditPageMenusByUser and posted to the shared path, and the reply is parsed into
 * AllServiceEntity.
 */
package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.healthlinyi.home.bean.AllServiceEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class ServiceMenuApi extends BaseApi<ServiceMenuApi.ServiceMenuService> {


    public Observable<AllServiceEntity> getEditPageMenusByUser(Map maps){
        return transform(getService().postEditPageMenus(buildRequest(maps, "portal.app.getEditPageMenusByUser")));
    }

    interface ServiceMenuService {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<AllServiceEntity> postEditPageMenus(@Body Map headers);
    }
}
