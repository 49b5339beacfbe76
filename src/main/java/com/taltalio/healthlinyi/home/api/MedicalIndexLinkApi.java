/*
 * Saves a medical index user link with one POST: the caller's map is tagged with
 * portal.app.saveMedicalIndexUserLink and sent to the shared path, and only a BaseEntity comes
 * back.
 */
package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseEntity;
import com.ylz.ehui.http.base.BaseApi;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class MedicalIndexLinkApi extends BaseApi<MedicalIndexLinkApi.MedicalIndexLinkService>{


    public Observable<BaseEntity> saveMedicalIndexUserLink(Map maps){
        return transform(getService().postSaveMedicalIndexUserLink(buildRequest(maps,"portal.app.saveMedicalIndexUserLink")));
    }

    interface MedicalIndexLinkService{
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<BaseEntity> postSaveMedicalIndexUserLink(@Body Map headers);
    }
}
