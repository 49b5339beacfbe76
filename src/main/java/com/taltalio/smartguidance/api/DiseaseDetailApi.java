package com.taltalio.smartguidance.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.smartguidance.entity.DiseaseDetailEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.k;
import retrofit2.w.o;

/**
 * 根据疾病ID，查询疾病详细信息
 */
public class DiseaseDetailApi extends BaseApi<DiseaseDetailApi.DiseaseDetailService> {
    /**
     * Shares its path and annotation values with the other guidance APIs.
     */
    interface DiseaseDetailService {
        @k({"baseUrl: smartGuidance", "appId: smartGuidance", "secret: smartGuidance"})
        @o("guidance-app/web/appapi")
        z<DiseaseDetailEntity> getDiseaseDetail(@a_2 Map requestParams);

    }

    /**
     * 根据疾病ID，查询疾病详细信息
     */
    public z<DiseaseDetailEntity> fetchDiseaseDetail(Map params) {
        // The service name string alone selects this operation on the shared path.
        return wrap(getService().getDiseaseDetail(buildRequest(params, "yhgu.service.getDiseaseById")));
    }


}
