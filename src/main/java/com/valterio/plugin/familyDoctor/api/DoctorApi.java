/*
 * Three doctor-related lookups share one Retrofit service. Each public getter passes the caller's
 * map and its own method name to buildRequest, calls the matching fetch method, and wraps the
 * Observable with transform. All three post to the same unifyapi path, so the method name is what
 * picks doctor info, the doctor list or the family members.
 */
package com.valterio.plugin.familyDoctor.api;

import com.ylz.ehui.http.base.BaseApi;
import com.valterio.plugin.familyDoctor.entity.DoctorInfoEntity;
import com.valterio.plugin.familyDoctor.entity.DoctorSummaryEntity;
import com.valterio.plugin.familyDoctor.entity.FamilyMembersEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 医生服务接口
 */
public class DoctorApi extends BaseApi<DoctorApi.DoctorService> {

    /**
     * The methods differ only in the entity type the response is parsed into.
     */
    interface DoctorService {
        @POST("portal-app/app/unifyapi")
        Observable<DoctorSummaryEntity> fetchDoctorSummary(@Body Map map);

        @POST("portal-app/app/unifyapi")
        Observable<FamilyMembersEntity> fetchFamilyMembers(@Body Map map);

        @POST("portal-app/app/unifyapi")
        Observable<DoctorInfoEntity> fetchDoctorInfo(@Body Map map);
    }

    public Observable<DoctorInfoEntity> getDoctorInfo(@Body Map map) {
        return transform(getService().fetchDoctorInfo(this.buildRequest(map, "portal.app.findDrInfo")));
    }

    public Observable<DoctorSummaryEntity> getDoctorSummary(@Body Map map) {
        return transform(getService().fetchDoctorSummary(this.buildRequest(map, "portal.app.findDoctorList")));
    }

    public Observable<FamilyMembersEntity> getFamilyMembers(@Body Map map) {
        return transform(getService().fetchFamilyMembers(buildRequest(map, "portal.family.getFamily")));
    }
}
