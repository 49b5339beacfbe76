/*
 * Network entry for the general practitioner list. The caller's parameter map is wrapped with a
 * service id and posted to the unified endpoint, and the response passes through the base class
 * transform.
 */
package com.taltalio.healthlinyi.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.healthlinyi.guide.bean.MedicalDoctorResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 全科名医
 *
 */
public class MedicalDoctorApi extends BaseApi<MedicalDoctorApi.MedicalDoctorService> {


    /**名医列表
     * [basis.app.listAppMedicalDoctor] 查询名医列表
     */
    public Observable<MedicalDoctorResponseEntity> fetchDoctorList(Map param) {
        // The service id basis.app.listAppMedicalDoctor tells the unified endpoint which query to
        // run.
        return transform(getService().requestDoctorList(buildRequest(param, "basis.app.listAppMedicalDoctor")));
    }


    /**
     * Api
     */
    interface MedicalDoctorService {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<MedicalDoctorResponseEntity> requestDoctorList(@Body Map param);
    }

}
