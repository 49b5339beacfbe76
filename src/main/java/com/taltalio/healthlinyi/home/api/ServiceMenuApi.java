package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseRequest;
import com.taltalio.healthlinyi.home.bean.AllServiceEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

/**
 * Posts "portal.app.getEditPageMenusByUser" to the shared unifyapi path and types the reply as
 * AllServiceEntity.
 */
public class ServiceMenuApi extends BaseRequest<ServiceMenuApi.ServiceMenuService> {


    public z<AllServiceEntity> getEditPageMenusByUser(Map maps){
        return transform(getService().postEditPageMenus(buildRequest(maps, "portal.app.getEditPageMenusByUser")));
    }

    interface ServiceMenuService {
        @o("/ehc-portal-app/app/unifyapi")
        z<AllServiceEntity> postEditPageMenus(@a_2 Map headers);
    }
}
