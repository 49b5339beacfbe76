/*
 * Three display callbacks, one per DoctorPresenter load. Each is invoked only on success, and they
 * may arrive in any order because the loads run independently.
 */
package com.valterio.plugin.familyDoctor.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.valterio.plugin.familyDoctor.entity.DoctorInfoEntity;
import com.valterio.plugin.familyDoctor.entity.DoctorSummaryEntity;
import com.valterio.plugin.familyDoctor.entity.FamilyMembersEntity;

public interface DoctorView extends BaseView {

    void showDoctorInfo(DoctorInfoEntity doctorInfo);

    void showFamilyMembers(FamilyMembersEntity familyMembers);

    void showDoctorSummary(DoctorSummaryEntity doctorSummary);
}
