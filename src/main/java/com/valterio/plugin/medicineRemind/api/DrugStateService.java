/*
 * Sends one medicine-state change: the caller's map is wrapped by buildRequest with the
 * chgMedicineState operation name, posted to the shared service path, and returned through
 * transform as an Observable of the generic response.
 */
package com.valterio.plugin.medicineRemind.api;

import com.ylz.ehui.http.base.BaseEntity;
import com.ylz.ehui.http.base.BaseApi;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;

public class DrugStateService extends BaseApi<DrugStateService.DrugStateApi> {

    public Observable<BaseEntity> changeMedicineState(Map params){
        return transform(getService().changeMedicineState(buildRequest(params, "app.ma.service.controller.chgMedicineState")));
    }

    interface DrugStateApi {

        @Headers({"baseUrl: medicineRemind", "appId: medicineRemind"})
        @POST("ma-app/api/v1.0/service/")
        Observable<BaseEntity> changeMedicineState(@retrofit2.http.Body Map params);
    }
}
