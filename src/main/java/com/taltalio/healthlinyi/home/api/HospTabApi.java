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
public class HospTabApi extends BaseRequest<HospTabApi.HospTabService> {

    /**
     * Tab titles come from "basis.app.listHospTabTitle"; both hospital-list calls below use
     * "basis.app.listAppMedicalV2".
     */
    public z<FilterItemEntity> listHospTabTitle(Map maps) {
        return transform(getService().postListHospTabTitle(buildRequest(maps, "basis.app.listHospTabTitle")));
    }

    public z<HospitalSummaryBean> listAppMedical(Map maps) {
        return transform(getService().postListAppMedical(buildRequest(maps, "basis.app.listAppMedicalV2")));
    }

    /**
     * Sends exactly the same request as listAppMedical; any difference comes only from the maps
     * passed in.
     */
    public z<HospitalSummaryBean> listAppMedicalSummary(Map maps) {
        return transform(getService().postListAppMedicalSummary(buildRequest(maps, "basis.app.listAppMedicalV2")));
    }


    interface HospTabService {
        @o("/ehc-portal-app/app/unifyapi")
        z<HospitalSummaryBean> postListAppMedical(@a_2 Map headers);

        @o("/ehc-portal-app/app/unifyapi")
        z<FilterItemEntity> postListHospTabTitle(@a_2 Map headers);

        @o("/ehc-portal-app/app/unifyapi")
        z<HospitalSummaryBean> postListAppMedicalSummary(@a_2 Map headers);

    }
}
