/*
 * View contract with one callback that receives a list of doctor response entities for display.
 */
package com.taltalio.healthlinyi.guide.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.guide.bean.MedicalDoctorResponseEntity;

import java.util.List;

public interface ExpertView extends BaseView {
    void loadExpertSummary(List<MedicalDoctorResponseEntity> responseEntityList);
}
