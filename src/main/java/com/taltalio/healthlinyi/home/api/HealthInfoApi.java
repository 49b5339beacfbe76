/*
 * Loads home-screen health data, recent visit records and the medical index list. Each public
 * method tags the caller's map with a method name and posts it to the shared path. The three
 * replies map to distinct entities, two of them from the guide package.
 */
package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.healthlinyi.guide.bean.MedicalIndexResponseEntity;
import com.taltalio.healthlinyi.guide.bean.MedicalRecentResponseEntity;
import com.taltalio.healthlinyi.home.bean.HealthInfoResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class HealthInfoApi extends BaseApi<HealthInfoApi.HealthInfoService> {


    public Observable<HealthInfoResponseEntity> getHealthInfoHome(Map maps){
        // The reply is parsed into HealthInfoResponseEntity, the one type here taken from the home
        // bean package.
        return transform(getService().postHealthInfoHome(buildRequest(maps, "portal.app.getHealthInfoHome")));
    }


    //就诊记录
    public Observable<MedicalRecentResponseEntity> getRecentHosp(Map maps){
        return  transform(getService().postRecentHosp(buildRequest(maps,"portal.app.getRecentHosp")));
    }


    //医保看病首页
    public Observable<MedicalIndexResponseEntity> getMedicalIndexList(Map maps){
        // Unlike the other two calls, this method name has no portal or basis prefix; it is sent
        // exactly as app.getMedicalIndexListApp.
        return transform(getService().postMedicalIndexList(buildRequest(maps,"app.getMedicalIndexListApp")));
    }

    interface HealthInfoService {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<HealthInfoResponseEntity> postHealthInfoHome(@Body Map headers);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<MedicalRecentResponseEntity> postRecentHosp(@Body Map headers);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<MedicalIndexResponseEntity> postMedicalIndexList(@Body Map headers);
    }
}
