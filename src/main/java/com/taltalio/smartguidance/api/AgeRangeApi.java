package com.taltalio.smartguidance.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.smartguidance.entity.AgeRangeEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.k;
import retrofit2.w.o;

/**
 * 查询年龄范围列表
 */
public class AgeRangeApi extends BaseApi<AgeRangeApi.AgeRangeService> {
    /**
     * Shares its path and annotation values with the other guidance APIs.
     */
    interface AgeRangeService {
        /**
         * 查询年龄范围列表
         */
        @k({"baseUrl: smartGuidance", "appId: smartGuidance", "secret: smartGuidance"})
        @o("guidance-app/web/appapi")
        z<AgeRangeEntity> getAgeRanges(@a_2 Map requestParams);

    }

    /**
     * 查询年龄范围列表
     */
    public z<AgeRangeEntity> fetchAgeRanges(Map params) {
        // The service name string alone selects this operation on the shared path.
        return wrap(getService().getAgeRanges(buildRequest(params, "yhgu.service.queryAgeRangeListByAppId")));
    }

}
