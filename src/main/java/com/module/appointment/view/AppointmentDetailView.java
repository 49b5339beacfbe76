/*
 * Callbacks that deliver a loaded appointment detail and signal a successful cancellation.
 */
package com.module.appointment.view;

import com.module.appointment.entity.AppointmentDetailEntity;
import com.ylz.ehui.ui.mvp.view.BaseView;

public interface AppointmentDetailView extends BaseView {

    void showAppointmentDetail(AppointmentDetailEntity entity);

    void onCancelSuccess();
}
