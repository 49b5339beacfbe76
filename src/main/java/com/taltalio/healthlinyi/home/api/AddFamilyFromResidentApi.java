package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseEntity;
import com.ylz.ehui.http.base.BaseRequest;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

/**
 * Single write, "portal.family.addFamilyFromResident", on the shared unifyapi path; the reply is
 * typed only as BaseEntity.
 */
public class AddFamilyFromResidentApi extends BaseRequest<AddFamilyFromResidentApi.AddFamilyFromResidentService> {


    //添加家庭成员
    public z<BaseEntity> addFamilyFromResident(@a_2 Map maps){
        return transform(getService().postAddFamilyFromResident(buildRequest(maps,"portal.family.addFamilyFromResident")));
    }

    interface  AddFamilyFromResidentService{
        @o("/ehc-portal-app/app/unifyapi")
        z<BaseEntity> postAddFamilyFromResident(@a_2 Map headers);
    }
}
