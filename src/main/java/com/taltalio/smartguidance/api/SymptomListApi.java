package com.taltalio.smartguidance.api;

import com.ylz.ehui.http.base.BaseApi;
import com.ylz.ehui.http.base.BaseEntity;
import com.taltalio.smartguidance.entity.SymptomEntity;

import io.reactivex.z;

import java.util.List;
import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.k;
import retrofit2.w.o;

/**
 * 分页获取部位关联的症状列表
 */
public class SymptomListApi extends BaseApi<SymptomListApi.SymptomListService> {
    /**
     * Unlike SymptomApi, the reply type is BaseEntity wrapping the symptom list directly, not
     * SymptomEntity.
     */
    interface SymptomListService {
        /**
         * 分页获取部位关联的症状列表
         */
        @k({"baseUrl: smartGuidance", "appId: smartGuidance", "secret: smartGuidance"})
        @o("guidance-app/web/appapi")
        z<BaseEntity<List<SymptomEntity.Symptom>>> getSymptomsByPartSymptom(@a_2 Map requestParams);

    }

    /**
     * 分页获取部位关联的症状列表
     */
    public z<BaseEntity<List<SymptomEntity.Symptom>>> fetchSymptomsByPartSymptom(Map params) {
        // Uses a different service name from getSymptomListByPartId, although both fetch symptoms
        // for a part.
        return wrap(getService().getSymptomsByPartSymptom(buildRequest(params, "yhgu.service.getSymptomListByPartSymptom")));
    }

}
