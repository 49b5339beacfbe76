package com.valterio.plugin.familyDoctor.api;

import com.ylz.ehui.http.base.BaseApi;
import com.valterio.plugin.familyDoctor.entity.DoctorInfoEntity;
import com.valterio.plugin.familyDoctor.entity.DoctorSummaryEntity;
import com.valterio.plugin.familyDoctor.entity.FamilyMembersEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

/**
 * 医生服务接口
 */
public class DoctorApi extends BaseApi<DoctorApi.DoctorService> {

    /**
     * All three calls post to one shared path, so the operation names given to buildParams are the
     * only thing telling them apart. Swapping them would send a request to the wrong operation,
     * expecting the wrong response type.
     */
    interface DoctorService {
        @o("portal-app/app/unifyapi")
        z<DoctorSummaryEntity> fetchDoctorSummary(@a_2 Map map);

        @o("portal-app/app/unifyapi")
        z<FamilyMembersEntity> fetchFamilyMembers(@a_2 Map map);

        @o("portal-app/app/unifyapi")
        z<DoctorInfoEntity> fetchDoctorInfo(@a_2 Map map);
    }

    public z<DoctorInfoEntity> getDoctorInfo(@a_2 Map map) {
        return wrapRequest(getService().fetchDoctorInfo(this.buildParams(map, "portal.app.findDrInfo")));
    }

    public z<DoctorSummaryEntity> getDoctorSummary(@a_2 Map map) {
        return wrapRequest(getService().fetchDoctorSummary(this.buildParams(map, "portal.app.findDoctorList")));
    }

    public z<FamilyMembersEntity> getFamilyMembers(@a_2 Map map) {
        return wrapRequest(getService().fetchFamilyMembers(buildParams(map, "portal.family.getFamily")));
    }
}
