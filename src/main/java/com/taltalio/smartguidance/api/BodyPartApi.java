package com.taltalio.smartguidance.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.smartguidance.entity.DeepBodyPartEntity;
import com.taltalio.smartguidance.entity.SymptomEntity;
import com.taltalio.smartguidance.entity.TopBodyPartEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.k;
import retrofit2.w.o;

/**
 * 部位及部位关联症状
 */
public class BodyPartApi extends BaseApi<BodyPartApi.BodyPartService> {
    /**
     * These three methods repeat SymptomApi's two and add deep parts. All share one path, so a new
     * method needs the same annotations and its own service name.
     */
    interface BodyPartService {
        /**
         * 分页获取部位关联的症状列表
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

        /**
         * 查询身体人体部位列表（底层）
         */
        @k({"baseUrl: smartGuidance", "appId: smartGuidance", "secret: smartGuidance"})
        @o("guidance-app/web/appapi")
        z<DeepBodyPartEntity> getDeepBodyParts(@a_2 Map requestParams);

    }

    /**
     * 分页获取部位关联的症状列表
     */
    public z<SymptomEntity> fetchSymptomsByPart(Map params) {
        // Same service name as SymptomApi.fetchSymptomsByPart, so any change must be made in both
        // places.
        return wrap(getService().getSymptomsByPart(buildRequest(params, "yhgu.service.getSymptomListByPartId")));
    }

    /**
     * 查询身体人体部位列表（顶级）
     */
    public z<TopBodyPartEntity> fetchTopBodyParts(Map params) {
        // Same service name as SymptomApi.fetchTopBodyParts.
        return wrap(getService().getTopBodyParts(buildRequest(params, "yhgu.service.queryTopBodyPartList")));
    }

    /**
     * 查询身体人体部位列表（底层）
     */
    public z<DeepBodyPartEntity> fetchDeepBodyParts(Map params) {
        // The reply type is DeepBodyPartEntity, separate from the top-level entity.
        return wrap(getService().getDeepBodyParts(buildRequest(params, "yhgu.service.getDeepBodyPartList")));
    }

}
