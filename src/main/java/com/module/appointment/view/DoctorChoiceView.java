/*
 * Callbacks for choosing a doctor: source number data, the schedule, the registration department
 * result paired with its visitTime, and the list of doctor parameters each arrive through their
 * own method.
 */
package com.module.appointment.view;

import com.module.appointment.entity.DeptByRegisterEntity;
import com.module.appointment.entity.DoctorEntity;
import com.module.appointment.entity.ScheduleEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.ylz.ehui.ui.mvp.view.BaseView;

import java.util.List;

public interface DoctorChoiceView extends BaseView {
    void showSourceNum(SourceNumEntity entity);

    void showSchedule(ScheduleEntity entity);

    void showDeptByRegister(DeptByRegisterEntity entity, String visitTime);

    void showDoctors(List<DoctorEntity.Param> params);
}
