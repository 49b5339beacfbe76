package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseEntity;
import com.ylz.ehui.http.base.BaseRequest;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

/**
 * Sends "portal.family.addFamilyByNameAndIdNo" to the shared unifyapi path; only this operation
 * name sets the call apart.
 */
public class AddFamilyByIdNoApi extends BaseRequest<AddFamilyByIdNoApi.AddFamilyByIdNoService> {


    //添加新的家庭成员姓名、身份证号
    public z<BaseEntity> addFamilyByNameAndIdNo(Map maps){
        return transform(getService().postAddFamilyByIdNo(buildRequest(maps,"portal.family.addFamilyByNameAndIdNo")));
    }

    interface  AddFamilyByIdNoService{
        @o("/ehc-portal-app/app/unifyapi")
        z<BaseEntity> postAddFamilyByIdNo(@a_2 Map headers);
    }
}
