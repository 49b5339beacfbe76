/*
 * Adds a family member by posting the caller's map, tagged with
 * portal.family.addFamilyFromResident, to the shared /ehc-portal-app/app/unifyapi path and reading
 * the reply as BaseEntity.
 */
package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseEntity;
import com.ylz.ehui.http.base.BaseApi;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class AddFamilyFromResidentApi extends BaseApi<AddFamilyFromResidentApi.AddFamilyFromResidentService> {


    //添加家庭成员
    public Observable<BaseEntity> addFamilyFromResident(@Body Map maps){
        // buildRequest joins the map with the method name, and the resulting map is what Retrofit
        // posts as the body.
        return transform(getService().postAddFamilyFromResident(buildRequest(maps,"portal.family.addFamilyFromResident")));
    }

    interface  AddFamilyFromResidentService{
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<BaseEntity> postAddFamilyFromResident(@Body Map headers);
    }
}
