/*
 * Adds a family member with one POST: the caller's map is wrapped with a fixed method name and
 * sent to the shared unifyapi path, and the reply is read as BaseEntity.
 */
package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseEntity;
import com.ylz.ehui.http.base.BaseApi;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class AddFamilyByIdNoApi extends BaseApi<AddFamilyByIdNoApi.AddFamilyByIdNoService> {


    //添加新的家庭成员姓名、身份证号
    public Observable<BaseEntity> addFamilyByNameAndIdNo(Map maps){
        // The method string passed to buildRequest is the only thing that tells this call apart
        // from the other family calls on the same path.
        return transform(getService().postAddFamilyByIdNo(buildRequest(maps,"portal.family.addFamilyByNameAndIdNo")));
    }

    interface  AddFamilyByIdNoService{
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<BaseEntity> postAddFamilyByIdNo(@Body Map headers);
    }
}
