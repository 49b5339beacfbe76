package com.taltalio.healthlinyi.home.api;

import com.module.appointment.entity.FilterItemEntity;
import com.ylz.ehui.http.base.BaseRequest;
import com.taltalio.healthlinyi.guide.bean.HospitalSummaryBean;
import com.taltalio.healthlinyi.home.bean.CheckResponseEntity;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

/**
 * Every call here posts to the same unifyapi path; the operation name given to buildRequest is
 * what differs between them.
 */
public class MedicalGuideApi extends BaseRequest<MedicalGuideApi.MedicalGuideService> {

    /**
     * Same operation name that AreaHospitalApi, HospTabApi and HospTabSummaryApi use for their
     * hospital lists.
     */
    public z<HospitalSummaryBean>  listAppMedical(Map maps){
        return transform(getService().postListAppMedical(buildRequest(maps,"basis.app.listAppMedicalV2")));
    }
    public z<HospitalSummaryBean>  findMedicalGuide(@a_2 Map maps){
        return transform(getService().postFindMedicalGuide(buildRequest(maps,"app.findMedicalGuideApp")));
    }

    /**
     * Also sent by HospTabApi and HospTabSummaryApi; all three type the reply as FilterItemEntity.
     */
    public z<FilterItemEntity>  listHospTabTitle(Map maps){
        return transform(getService().postListHospTabTitle(buildRequest(maps,"basis.app.listHospTabTitle")));
    }

    public z<CheckResponseEntity> getChargeList(Map maps) {
        return transform(getService().postChargeList(buildRequest(maps, "portal.app.chargeList")));
    }


    interface MedicalGuideService {
        @o("/ehc-portal-app/app/unifyapi")
        z<HospitalSummaryBean>  postListAppMedical(@a_2 Map headers);

        @o("/ehc-portal-app/app/unifyapi")
        z<HospitalSummaryBean> postFindMedicalGuide(@a_2 Map headers);

        @o("/ehc-portal-app/app/unifyapi")
        z<FilterItemEntity> postListHospTabTitle(@a_2 Map headers);

        @o("/ehc-portal-app/app/unifyapi")
        z<CheckResponseEntity> postChargeList(@a_2 Map headers);
    }
}
