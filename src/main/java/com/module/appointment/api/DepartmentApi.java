/*
 * Requests department lists, choosing between two method names with a boolean flag before building
 * the request and posting it to the shared unifyapi path.
 */
package com.module.appointment.api;

import com.module.appointment.entity.DepartmentEntity;
import com.ylz.ehui.http.base.BaseApi;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class DepartmentApi extends BaseApi<DepartmentApi.DepartmentService> {

    public Observable<DepartmentEntity> listDepartment(@Body Map params, boolean isForKouQiang) {
        String serviceId = "basis.app.listDepartment";
        // True selects the KouQiang name and false keeps the default one; both replies parse into
        // DepartmentEntity, so callers read either result the same way.
        if (isForKouQiang) {
            serviceId = "basis.app.listDepartmentForKouQiang";
        }
        params = buildRequest(params, serviceId);
        return transform(getService().listDepartment(params));
    }

    interface DepartmentService {
        @Headers("baseUrl: appointment")
        @POST("ehc-portal-app/app/unifyapi/")
        Observable<DepartmentEntity> listDepartment(@Body Map params);
    }

}
