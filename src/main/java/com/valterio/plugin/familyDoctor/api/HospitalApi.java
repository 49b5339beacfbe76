package com.valterio.plugin.familyDoctor.api;

import com.ylz.ehui.http.base.BaseApi;
import com.valterio.plugin.familyDoctor.entity.HospitalSummaryEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

/**
 * 医院接口
 */
public class HospitalApi extends BaseApi<HospitalApi.HospitalService> {

    interface HospitalService {
        @o("portal-app/app/unifyapi")
        z<HospitalSummaryEntity> fetchHospitalSummary(@a_2 Map map);
    }

    /**
     * The path is shared with the other services; the operation name is what selects the hospital
     * lookup.
     */
    public z<HospitalSummaryEntity> getHospitalSummary(Map map) {
        return wrapRequest(getService().fetchHospitalSummary(buildParams(map, "portal.app.findHosp")));
    }
}
