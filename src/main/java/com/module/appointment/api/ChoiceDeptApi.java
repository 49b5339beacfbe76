/*
 * Sends one filtered list request by giving buildRequest the name "portal.app.getRegSourceList"
 * and posting the map it returns to the shared unifyapi path, then parses the reply as
 * ChoiceDeptBySanYuanEntity.
 */
package com.module.appointment.api;

import com.module.appointment.entity.ChoiceDeptBySanYuanEntity;
import com.ylz.ehui.http.base.BaseApi;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class ChoiceDeptApi extends BaseApi<ChoiceDeptApi.ChoiceDeptService> {

    public Observable<ChoiceDeptBySanYuanEntity> getRegSourceList(@Body Map params) {
        params = buildRequest(params, "portal.app.getRegSourceList");
        return transform(getService().getRegSourceList(params));
    }

    interface ChoiceDeptService {


        /**
         * 根据条件获得科室列表接口
         */
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<ChoiceDeptBySanYuanEntity> getRegSourceList(@Body Map params);
    }
}
