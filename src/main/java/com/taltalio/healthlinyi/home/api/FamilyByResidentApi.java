package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseRequest;
import com.taltalio.healthlinyi.home.bean.FamilyInlineEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

/**
 * Single lookup, "portal.family.getFamilyByResident", posted to the shared unifyapi path and typed
 * as FamilyInlineEntity.
 */
public class FamilyByResidentApi extends BaseRequest<FamilyByResidentApi.FamilyByResidentService> {


    //根据居民信息查询家庭成员
    public z<FamilyInlineEntity> getFamilyByResident(@a_2 Map maps){
        return transform(getService().postFamilyByResident(buildRequest(maps,"portal.family.getFamilyByResident")));
    }


    interface FamilyByResidentService {
        @o("/ehc-portal-app/app/unifyapi")
        z<FamilyInlineEntity> postFamilyByResident(@a_2 Map headers);

    }
}
