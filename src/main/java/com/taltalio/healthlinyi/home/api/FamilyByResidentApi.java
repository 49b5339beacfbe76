/*
 * Looks up family members with one POST: the caller's map is tagged with
 * portal.family.getFamilyByResident and sent to the shared path, and the reply is read as
 * FamilyInlineEntity.
 */
package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.healthlinyi.home.bean.FamilyInlineEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class FamilyByResidentApi extends BaseApi<FamilyByResidentApi.FamilyByResidentService> {


    //根据居民信息查询家庭成员
    public Observable<FamilyInlineEntity> getFamilyByResident(@Body Map maps){
        // transform is applied after the service call, so callers receive its output rather than
        // the raw Retrofit Observable.
        return transform(getService().postFamilyByResident(buildRequest(maps,"portal.family.getFamilyByResident")));
    }


    interface FamilyByResidentService {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<FamilyInlineEntity> postFamilyByResident(@Body Map headers);

    }
}
