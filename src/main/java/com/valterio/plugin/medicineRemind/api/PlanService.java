/*
 * Saves and deletes medication plans through the shared service path. Each call wraps the caller's
 * map with buildRequest and its own operation name. Saving yields an AddPlanEntity, while deletion
 * yields only the generic BaseEntity.
 */
package com.valterio.plugin.medicineRemind.api;

import com.ylz.ehui.http.base.BaseEntity;
import com.ylz.ehui.http.base.BaseApi;
import com.valterio.plugin.medicineRemind.entity.AddPlanEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;

public class PlanService extends BaseApi<PlanService.PlanApi> {

    /**
     * The map's keys are not checked here; whatever the caller puts in is forwarded to
     * buildRequest.
     */
    public Observable<AddPlanEntity> savePlan(Map params){
        return transform(getService().savePlan(buildRequest(params, "app.ma.service.controller.savePlan")));
    }

    public Observable<BaseEntity> deletePlan(Map params){
        return transform(getService().deletePlan(buildRequest(params, "app.ma.service.controller.deletePlan")));
    }

    interface PlanApi {

        @Headers({"baseUrl: medicineRemind", "appId: medicineRemind"})
        @POST("ma-app/api/v1.0/service/")
        Observable<AddPlanEntity> savePlan(@retrofit2.http.Body Map params);

        @Headers({"baseUrl: medicineRemind", "appId: medicineRemind"})
        @POST("ma-app/api/v1.0/service/")
        Observable<BaseEntity> deletePlan(@retrofit2.http.Body Map params);
    }
}
