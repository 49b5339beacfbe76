/*
 * Callbacks for choosing a hospital: guide data as a single param or a full entity, filter
 * parameters with a keepSourceValue flag, and the hospital list, whose failure arrives separately
 * as a message.
 */
package com.module.appointment.view;

import com.module.appointment.entity.FilterItemEntity;
import com.module.appointment.entity.MedicalGuideEntity;
import com.ylz.ehui.ui.mvp.view.BaseView;

import java.util.List;

public interface HospitalChoiceView extends BaseView {

    void showMedicalGuideParam(MedicalGuideEntity.Param param);

    void showMedicalGuide(MedicalGuideEntity entity);

    void loadHospitalFilterParam(FilterItemEntity.Param param, boolean keepSourceValue);

    void loadHospitalList(List<MedicalGuideEntity.Param> response);

    void loadHospitalListError(String message);
}
