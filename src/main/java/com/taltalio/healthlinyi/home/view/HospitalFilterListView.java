/*
 * Hospital list callbacks with a failure message, plus filter parameters with an isReplace flag;
 * otherwise the same shape as HospitalFilterView.
 */
package com.taltalio.healthlinyi.home.view;

import com.module.appointment.entity.FilterItemEntity;
import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;

import java.util.List;

public interface HospitalFilterListView extends BaseView {
    void loadHospitalList(List<MedicalGuideDTO> data);

    void loadHospitalListError(String msg);

    void loadHospitalFilterParam(FilterItemEntity.Param param, boolean isReplace);
}
