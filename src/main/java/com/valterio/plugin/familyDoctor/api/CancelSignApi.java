package com.valterio.plugin.familyDoctor.api;

import com.ylz.ehui.http.base.BaseApi;
import com.ylz.ehui.http.base.BaseEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

/**
 * 注销签约接口
 */
public class CancelSignApi extends BaseApi<CancelSignApi.CancelSignService> {
    /**
     * The response is parsed as a plain BaseEntity. The operation name selects cancellation on the
     * shared path.
     */
    public z<BaseEntity> cancelSign(Map map) {
        return wrapRequest(getService().cancelSign(buildParams(map, "portal.app.cancelSign")));
    }

    interface CancelSignService {
        @o("portal-app/app/unifyapi")
        z<BaseEntity> cancelSign(@a_2 Map map);
    }
}
