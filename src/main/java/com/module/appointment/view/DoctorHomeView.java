/*
 * Callbacks for a doctor's home page: profile data, schedules and source number data each have
 * their own method, and showEmpty is a separate signal that carries no data.
 */
package com.module.appointment.view;

import com.module.appointment.entity.DoctorHomePageEntity;
import com.module.appointment.entity.SchedulesEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.ylz.ehui.ui.mvp.view.BaseView;

public interface DoctorHomeView extends BaseView {

    void showDoctorHome(DoctorHomePageEntity entity);

    void showSchedules(SchedulesEntity entity);

    void showSourceNum(SourceNumEntity entity);

    void showEmpty();
}
