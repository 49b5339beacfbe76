/*
 * Hospital list and filter callbacks; they match HospitalFilterListView except that the filter
 * flag is named isConstant.
 */
package com.taltalio.healthlinyi.home.view;

import com.module.appointment.entity.FilterItemEntity;
import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;

import java.util.List;

public interface HospitalFilterView extends BaseView {
    void loadHospitalList(List<MedicalGuideDTO> data);

    void loadHospitalListError(String msg);

    void loadHospitalFilterParam(FilterItemEntity.Param param, boolean isConstant);
}
