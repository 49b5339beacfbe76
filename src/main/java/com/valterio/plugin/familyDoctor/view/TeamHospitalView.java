/*
 * Two callbacks for TeamHospitalPresenter, one per load. Failures of either load are reported
 * through the inherited showToast rather than here.
 */
package com.valterio.plugin.familyDoctor.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.valterio.plugin.familyDoctor.entity.HospitalSummaryEntity;
import com.valterio.plugin.familyDoctor.entity.TeamSummaryEntity;

public interface TeamHospitalView extends BaseView{

    void showTeamSummary(TeamSummaryEntity summaryEntity);

    void showHospitalSummary(HospitalSummaryEntity hospitalEntity);
}
