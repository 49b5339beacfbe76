package com.taltalio.healthlinyi.home.api;

import com.module.appointment.entity.FilterItemEntity;
import com.ylz.ehui.http.base.BaseRequest;
import com.taltalio.healthlinyi.guide.bean.HospitalSummaryBean;

import io.reactivex.z;

import java.util.Map;

import retrofit2.w.a_2;
import retrofit2.w.o;

/**
 * 医院分类标签及医院列表
 */
public class HospTabSummaryApi extends BaseRequest<HospTabSummaryApi.HospTabSummaryService> {

    /**
     * Same two operations as HospTabApi without listAppMedicalSummary; tab titles and the hospital
     * list each need their own request.
     */
    public z<FilterItemEntity> listHospTabTitle(Map maps) {
        return transform(getService().postListHospTabTitle(buildRequest(maps, "basis.app.listHospTabTitle")));
    }

    public z<HospitalSummaryBean> listAppMedical(Map maps) {
        return transform(getService().postListAppMedical(buildRequest(maps, "basis.app.listAppMedicalV2")));
    }


    interface HospTabSummaryService {
        @o("/ehc-portal-app/app/unifyapi")
        z<HospitalSummaryBean> postListAppMedical(@a_2 Map headers);

        @o("/ehc-portal-app/app/unifyapi")
        z<FilterItemEntity> postListHospTabTitle(@a_2 Map headers);
    }
}
