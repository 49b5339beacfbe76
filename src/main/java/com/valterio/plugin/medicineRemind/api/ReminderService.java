/*
 * Groups four reminder calls on one service path: processing a message, reporting the device as
 * on, loading plans and loading pushed messages. Each public method builds the body with
 * buildRequest from the caller's map and an operation name, then hands the Retrofit Observable to
 * transform.
 */
package com.valterio.plugin.medicineRemind.api;

import com.ylz.ehui.http.base.BaseEntity;
import com.ylz.ehui.http.base.BaseApi;
import com.valterio.plugin.medicineRemind.entity.DrugPlanEntity;
import com.valterio.plugin.medicineRemind.entity.DrugPushEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;

public class ReminderService extends BaseApi<ReminderService.ReminderApi> {

    public Observable<BaseEntity> processMsg(Map params){
        return transform(getService().processMsg(buildRequest(params, "app.ma.service.controller.doProcessMsg")));
    }

    public Observable<BaseEntity> deviceOn(Map params){
        return transform(getService().deviceOn(buildRequest(params, "app.ma.service.controller.deviceOn")));
    }

    /**
     * The response is parsed as DrugPlanEntity whatever operation name is sent, so the name and
     * the declared type must be kept in step.
     */
    public Observable<DrugPlanEntity> loadPlans(Map params){
        return transform(getService().loadPlans(buildRequest(params, "app.ma.service.controller.loadPlans")));
    }

    public Observable<DrugPushEntity> loadMsg(Map params){
        return transform(getService().loadMsg(buildRequest(params, "app.ma.service.controller.loadMsg")));
    }

    /**
     * Every method shares the same path and headers. Retrofit tells them apart by method, and the
     * server is told which operation to run only by the operation name placed in the body.
     */
    interface ReminderApi {

        @Headers({"baseUrl: medicineRemind", "appId: medicineRemind"})
        @POST("ma-app/api/v1.0/service/")
        Observable<BaseEntity> processMsg(@retrofit2.http.Body Map params);

        @Headers({"baseUrl: medicineRemind", "appId: medicineRemind"})
        @POST("ma-app/api/v1.0/service/")
        Observable<BaseEntity> deviceOn(@retrofit2.http.Body Map params);

        @Headers({"baseUrl: medicineRemind", "appId: medicineRemind"})
        @POST("ma-app/api/v1.0/service/")
        Observable<DrugPlanEntity> loadPlans(@retrofit2.http.Body Map params);

        @Headers({"baseUrl: medicineRemind", "appId: medicineRemind"})
        @POST("ma-app/api/v1.0/service/")
        Observable<DrugPushEntity> loadMsg(@retrofit2.http.Body Map params);
    }
}
