/*
 * Single callback that hands a loaded appointment summary entity to the screen.
 */
package com.module.appointment.view;

import com.module.appointment.entity.AppointmentSummaryEntity;
import com.ylz.ehui.ui.mvp.view.BaseView;

public interface AppointmentSummaryView extends BaseView {

    void showAppointmentSummary(AppointmentSummaryEntity entity);
}
