package com.valterio.plugin.medicineRemind.api;

import com.ylz.ehui.http.base.BaseEntity;
import com.ylz.ehui.http.base.BaseService;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.k;
import retrofit2.w.o;

public class DrugStateService extends BaseService<DrugStateService.DrugStateApi> {

    public z<BaseEntity> changeMedicineState(Map params){
        // The method is changeMedicineState, but the name sent is the shorter chgMedicineState.
        // Keep the string as it is.
        return observe(getApi().changeMedicineState(buildRequest(params, "app.ma.service.controller.chgMedicineState")));
    }

    interface DrugStateApi {

        @k({"baseUrl: medicineRemind", "appId: medicineRemind"})
        @o("ma-app/api/v1.0/service/")
        z<BaseEntity> changeMedicineState(@retrofit2.w.a_2 Map params);
    }
}
