package com.valterio.plugin.medicineRemind.api;

import com.ylz.ehui.http.base.BaseEntity;
import com.ylz.ehui.http.base.BaseService;
import com.valterio.plugin.medicineRemind.entity.DrugPlanEntity;
import com.valterio.plugin.medicineRemind.entity.DrugPushEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.k;
import retrofit2.w.o;

/**
 * All four calls post to one shared path. Each operation is chosen by the name given to
 * buildRequest, which does not always match the Java method name.
 */
public class ReminderService extends BaseService<ReminderService.ReminderApi> {

    public z<BaseEntity> processMsg(Map params){
        // The method is processMsg, but the name sent is doProcessMsg. Search by that string, not
        // the method name.
        return observe(getApi().processMsg(buildRequest(params, "app.ma.service.controller.doProcessMsg")));
    }

    public z<BaseEntity> deviceOn(Map params){
        return observe(getApi().deviceOn(buildRequest(params, "app.ma.service.controller.deviceOn")));
    }

    public z<DrugPlanEntity> loadPlans(Map params){
        return observe(getApi().loadPlans(buildRequest(params, "app.ma.service.controller.loadPlans")));
    }

    public z<DrugPushEntity> loadMsg(Map params){
        return observe(getApi().loadMsg(buildRequest(params, "app.ma.service.controller.loadMsg")));
    }

    interface ReminderApi {

        @k({"baseUrl: medicineRemind", "appId: medicineRemind"})
        @o("ma-app/api/v1.0/service/")
        z<BaseEntity> processMsg(@retrofit2.w.a_2 Map params);

        @k({"baseUrl: medicineRemind", "appId: medicineRemind"})
        @o("ma-app/api/v1.0/service/")
        z<BaseEntity> deviceOn(@retrofit2.w.a_2 Map params);

        @k({"baseUrl: medicineRemind", "appId: medicineRemind"})
        @o("ma-app/api/v1.0/service/")
        z<DrugPlanEntity> loadPlans(@retrofit2.w.a_2 Map params);

        @k({"baseUrl: medicineRemind", "appId: medicineRemind"})
        @o("ma-app/api/v1.0/service/")
        z<DrugPushEntity> loadMsg(@retrofit2.w.a_2 Map params);
    }
}
