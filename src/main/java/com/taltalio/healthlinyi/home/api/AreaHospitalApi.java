package com.taltalio.healthlinyi.home.api;

import com.ylz.ehui.http.base.BaseRequest;
import com.taltalio.healthlinyi.guide.bean.AreaEntity;
import com.taltalio.healthlinyi.guide.bean.HospitalSummaryBean;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

/**
 * Area list plus hospital lists, all posted to the shared unifyapi path.
 */
public class AreaHospitalApi extends BaseRequest<AreaHospitalApi.AreaHospitalService> {


    public z<AreaEntity> listAreaForMedical(Map maps){
        return transform(getService().postListAreaForMedical(buildRequest(maps,"basis.app.listAreaForMedical")));
    }

    public z<HospitalSummaryBean>  listAppMedical(Map maps){
        return transform(getService().postListAppMedical(buildRequest(maps,"basis.app.listAppMedicalV2")));
    }
    /**
     * Sends the same "basis.app.listAppMedicalV2" as listAppMedical with the same reply type, so
     * only the maps passed in can make the two differ.
     */
    public z<HospitalSummaryBean>  listAppMedicalSummary(Map maps){
        return transform(getService().postListAppMedicalSummary(buildRequest(maps,"basis.app.listAppMedicalV2")));
    }

    interface AreaHospitalService {
        @o("/ehc-portal-app/app/unifyapi")
        z<HospitalSummaryBean>  postListAppMedical(@a_2 Map headers);

        @o("/ehc-portal-app/app/unifyapi")
        z<AreaEntity> postListAreaForMedical(@a_2 Map headers);
        @o("/ehc-portal-app/app/unifyapi")
        z<HospitalSummaryBean>  postListAppMedicalSummary(@a_2 Map headers);

    }
}
