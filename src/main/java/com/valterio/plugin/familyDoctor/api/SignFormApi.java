package com.valterio.plugin.familyDoctor.api;

import com.ylz.ehui.http.base.BaseApi;
import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

/**
 * 签约表单接口
 */
public class SignFormApi extends BaseApi<SignFormApi.SignFormService> {

    interface SignFormService {
        @o("portal-app/app/unifyapi")
        z<SignInfoEntity> fetchSignForm(@a_2 Map map);
    }

    /**
     * Same path and response type as SignHistoryApi; only the operation name passed here differs.
     */
    public z<SignInfoEntity> getSignForm(Map map) {
        return wrapRequest(getService().fetchSignForm(buildParams(map, "portal.app.findSignFormList")));
    }
}
