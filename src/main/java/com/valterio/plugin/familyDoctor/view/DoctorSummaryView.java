/*
 * Implemented by screens that show DoctorSummaryPresenter's detail result; only successful loads
 * ever call showDoctorSummaryDetail.
 */
package com.valterio.plugin.familyDoctor.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.valterio.plugin.familyDoctor.entity.DoctorSummaryEntity;

public interface DoctorSummaryView extends BaseView {

    void showDoctorSummaryDetail(DoctorSummaryEntity doctorSummary);
}
