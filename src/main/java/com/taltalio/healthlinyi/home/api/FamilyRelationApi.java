/*
 * Changes a family member's relation and fetches relation data, each through its own POST to the
 * shared path with a distinct method name. The change returns a plain BaseEntity and the lookup
 * returns an EditFamilyRelationEntity.
 */
package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseEntity;
import com.ylz.ehui.http.base.BaseApi;
import com.taltalio.healthlinyi.home.bean.EditFamilyRelationEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class FamilyRelationApi extends BaseApi<FamilyRelationApi.FamilyRelationService> {


    //修改家庭成员关系
    public Observable<BaseEntity> modifyFamilyRelation(Map maps){
        return transform(getService().postModifyFamilyRelation(buildRequest(maps,"portal.family.modifyFamilyRelation")));
    }

    public Observable<EditFamilyRelationEntity> getFamilyRelationNew(Map maps){
        // Sends portal.family.getFamilyRelationNew. The reply type EditFamilyRelationEntity is
        // used by no other call in these APIs.
        return transform(getService().postFamilyRelationNew(buildRequest(maps,"portal.family.getFamilyRelationNew")));
    }


    interface FamilyRelationService {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<BaseEntity> postModifyFamilyRelation(@Body Map headers);

        @POST("/ehc-portal-app/app/unifyapi")
        Observable<EditFamilyRelationEntity> postFamilyRelationNew(@Body Map headers);
    }
}
