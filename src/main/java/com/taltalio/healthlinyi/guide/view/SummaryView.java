/*
 * Callbacks that SummaryPresenter drives: report summary params and hospital guide DTOs. Each list
 * is delivered only after a "000000" response with non-null param.
 */
package com.taltalio.healthlinyi.guide.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.guide.bean.ReportSummaryResponseEntity;

import java.util.List;

public interface SummaryView extends BaseView {
    void loadReportSummary(List<ReportSummaryResponseEntity.Param> param);
    void loadHospitalSummary(List<MedicalGuideDTO> medicalGuideDTOList);
}
