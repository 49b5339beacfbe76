package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseEntity;
import com.ylz.ehui.http.base.BaseRequest;
import com.taltalio.healthlinyi.home.bean.EditFamilyRelationEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

/**
 * Two family-relation calls on the shared unifyapi path: a write typed only as BaseEntity, and a
 * read typed as EditFamilyRelationEntity.
 */
public class FamilyRelationApi extends BaseRequest<FamilyRelationApi.FamilyRelationService> {


    //修改家庭成员关系
    public z<BaseEntity> modifyFamilyRelation(Map maps){
        return transform(getService().postModifyFamilyRelation(buildRequest(maps,"portal.family.modifyFamilyRelation")));
    }

    public z<EditFamilyRelationEntity> getFamilyRelationNew(Map maps){
        return transform(getService().postFamilyRelationNew(buildRequest(maps,"portal.family.getFamilyRelationNew")));
    }


    interface FamilyRelationService {
        @o("/ehc-portal-app/app/unifyapi")
        z<BaseEntity> postModifyFamilyRelation(@a_2 Map headers);

        @o("/ehc-portal-app/app/unifyapi")
        z<EditFamilyRelationEntity> postFamilyRelationNew(@a_2 Map headers);
    }
}
