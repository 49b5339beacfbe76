package com.valterio.plugin.familyDoctor.api;

import com.ylz.ehui.http.base.BaseApi;
import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

/**
 * 签约记录接口
 */
public class SignHistoryApi extends BaseApi<SignHistoryApi.SignHistoryService> {

    interface SignHistoryService {
        @o("portal-app/app/unifyapi")
        z<SignInfoEntity> fetchSignHistory(@a_2 Map map);
    }

    /**
     * SignFormApi posts to the same path with the same SignInfoEntity type, so only the operation
     * name separates history from the current list.
     */
    public z<SignInfoEntity> getSignHistory(Map map) {
        return wrapRequest(getService().fetchSignHistory(buildParams(map, "portal.app.findSignFormListHistory")));
    }
}
