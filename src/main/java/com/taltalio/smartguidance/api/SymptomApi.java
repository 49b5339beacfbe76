package com.taltalio.smartguidance.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.smartguidance.entity.SymptomEntity;
import com.taltalio.smartguidance.entity.TopBodyPartEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.k;
import retrofit2.w.o;

/**
 * 症状列表相关接口
 */
public class SymptomApi extends BaseApi<SymptomApi.SymptomService> {
    /**
     * Every method uses the same path and annotation values. The operation is chosen only by the
     * service name passed to buildRequest.
     */
    interface SymptomService {
        /**
         * 根据人体部位id，获取症状列表
         */
        @k({"baseUrl: smartGuidance", "appId: smartGuidance", "secret: smartGuidance"})
        @o("guidance-app/web/appapi")
        z<SymptomEntity> getSymptomsByPart(@a_2 Map requestParams);

        /**
         * 查询身体人体部位列表（顶级）
         */
        @k({"baseUrl: smartGuidance", "appId: smartGuidance", "secret: smartGuidance"})
        @o("guidance-app/web/appapi")
        z<TopBodyPartEntity> getTopBodyParts(@a_2 Map requestParams);

    }

    /**
     * 根据人体部位id，获取症状列表
     */
    public z<SymptomEntity> fetchSymptomsByPart(Map params) {
        // Uses the same service name as BodyPartApi.fetchSymptomsByPart, so the two must change
        // together.
        return wrap(getService().getSymptomsByPart(buildRequest(params, "yhgu.service.getSymptomListByPartId")));
    }

    /**
     * 查询身体人体部位列表（顶级）
     */
    public z<TopBodyPartEntity> fetchTopBodyParts(Map params) {
        // Same service name as BodyPartApi.fetchTopBodyParts.
        return wrap(getService().getTopBodyParts(buildRequest(params, "yhgu.service.queryTopBodyPartList")));
    }


}
