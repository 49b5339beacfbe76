package com.taltalio.healthlinyi.news.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.healthlinyi.home.bean.HealthInfoResponseEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

public class HealthInfoApi extends BaseApi<HealthInfoApi.HealthInfoService> {

    interface HealthInfoService{
        @o("/ehc-portal-app/app/unifyapi")
        z<HealthInfoResponseEntity> unifyApi(@a_2 Map params);
    }

    public z<HealthInfoResponseEntity> fetchHealthInfo(Map params){
        return request(getService().unifyApi(buildParams(params, "portal.app.getHealthInfoHome")));
    }
}
