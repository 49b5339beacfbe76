package com.valterio.plugin.medicineRemind.api;

import com.ylz.ehui.http.base.BaseEntity;
import com.ylz.ehui.http.base.BaseService;
import com.valterio.plugin.medicineRemind.entity.AddPlanEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.k;
import retrofit2.w.o;

/**
 * Both calls post to the same path. The name passed to buildRequest is what tells the operations
 * apart.
 */
public class PlanService extends BaseService<PlanService.PlanApi> {

    public z<AddPlanEntity> savePlan(Map params){
        return observe(getApi().savePlan(buildRequest(params, "app.ma.service.controller.savePlan")));
    }

    public z<BaseEntity> deletePlan(Map params){
        return observe(getApi().deletePlan(buildRequest(params, "app.ma.service.controller.deletePlan")));
    }

    interface PlanApi {

        @k({"baseUrl: medicineRemind", "appId: medicineRemind"})
        @o("ma-app/api/v1.0/service/")
        z<AddPlanEntity> savePlan(@retrofit2.w.a_2 Map params);

        @k({"baseUrl: medicineRemind", "appId: medicineRemind"})
        @o("ma-app/api/v1.0/service/")
        z<BaseEntity> deletePlan(@retrofit2.w.a_2 Map params);
    }
}
