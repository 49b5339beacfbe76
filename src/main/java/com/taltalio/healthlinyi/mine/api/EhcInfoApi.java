/*
 * Reads and edits the user's card record through the shared unifyapi path. Both methods hand the
 * map to buildRequest with a distinct operation name and return the transformed observable, so
 * only that name tells the two calls apart, not the URL.
 */
package com.taltalio.healthlinyi.mine.api;

import com.ylz.ehui.http.base.BaseApi;
import com.ylz.ehui.http.base.BaseEntity;
import com.taltalio.healthlinyi.home.bean.MedicalCardEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class EhcInfoApi extends BaseApi<EhcInfoApi.EhcInfoService> {

    interface EhcInfoService {

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<MedicalCardEntity> getEhcInfo(@Body Map params);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<BaseEntity> editEhcInfo(@Body Map params);

    }


    public Observable<MedicalCardEntity> getEhcInfo(@Body Map params) {
        return transform(getService().getEhcInfo(buildRequest(params, "portal.app.ehcInfo")));
    }


    public Observable<BaseEntity> editEhcInfo(@Body Map params) {
        return transform(getService().editEhcInfo(buildRequest(params, "portal.app.editEhcInfo")));
    }

}
