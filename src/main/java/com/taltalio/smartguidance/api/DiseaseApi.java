package com.taltalio.smartguidance.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.smartguidance.entity.DiseaseEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.k;
import retrofit2.w.o;

/**
 * 可能疾病
 */
public class DiseaseApi extends BaseApi<DiseaseApi.DiseaseService> {
    /**
     * Shares its path and annotation values with the other guidance APIs.
     */
    interface DiseaseService {
        /**
         * 可能疾病
         */
        @k({"baseUrl: smartGuidance", "appId: smartGuidance", "secret: smartGuidance"})
        @o("guidance-app/web/appapi")
        z<DiseaseEntity> getPossibleDiseases(@a_2 Map requestParams);

    }

    /**
     * 获取可能疾病列表
     */
    public z<DiseaseEntity> fetchPossibleDiseases(Map params) {
        // The service name string alone selects this operation on the shared path.
        return wrap(getService().getPossibleDiseases(buildRequest(params, "yhgu.service.queryDiseasePossibleList")));
    }

}
