package com.valterio.plugin.familyDoctor.api;

import com.ylz.ehui.http.base.BaseApi;
import com.valterio.plugin.familyDoctor.entity.CitySummaryEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

/**
 * 城市信息接口
 */
public class CitySummaryApi extends BaseApi<CitySummaryApi.CitySummaryService> {

    /**
     * Every service posts to this same path, so only the operation name passed to buildParams
     * selects the call.
     */
    interface CitySummaryService {
        @o("portal-app/app/unifyapi")
        z<CitySummaryEntity> fetchCitySummary(@a_2 Map map);
    }

    public z<CitySummaryEntity> getCitySummary(Map map) {
        return wrapRequest(getService().fetchCitySummary(buildParams(map, "portal.app.findArea")));
    }
}
