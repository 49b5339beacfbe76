/*
 * View contract that combines a hospital list, one MisEntity, a filter param with a show-all flag,
 * and an error-message callback for a failed hospital list load.
 */
package com.taltalio.healthlinyi.guide.view;

import com.module.appointment.entity.FilterItemEntity;
import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.guide.bean.MisEntity;

import java.util.List;

public interface HospitalMisView extends BaseView {
    void loadHospitalList(List<MedicalGuideDTO> medicalGuideDTOList);

    void loadMis(MisEntity misEntity);

    void loadHospitalFilterParam(FilterItemEntity.Param param, boolean isShowAllFilter);

    void loadHospitalListError(String msg);
}
