/*
 * Fetches hospital summaries by posting the caller's map, built under the method name
 * portal.app.findHosp, to the shared unifyapi path and returning the transformed Observable.
 */
package com.valterio.plugin.familyDoctor.api;

import com.ylz.ehui.http.base.BaseApi;
import com.valterio.plugin.familyDoctor.entity.HospitalSummaryEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 医院接口
 */
public class HospitalApi extends BaseApi<HospitalApi.HospitalService> {

    interface HospitalService {
        @POST("portal-app/app/unifyapi")
        Observable<HospitalSummaryEntity> fetchHospitalSummary(@Body Map map);
    }

    /**
     * Only the method name added here separates this call from the others on the same path.
     */
    public Observable<HospitalSummaryEntity> getHospitalSummary(Map map) {
        return transform(getService().fetchHospitalSummary(buildRequest(map, "portal.app.findHosp")));
    }
}
