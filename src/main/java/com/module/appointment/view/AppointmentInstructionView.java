/*
 * Callbacks for the appointment instruction step: the list of instructions, the patient members to
 * choose from, and the booking outcome, delivered as a BookEntity on success or as an error
 * message.
 */
package com.module.appointment.view;

import com.module.appointment.entity.AppointmentFamily;
import com.module.appointment.entity.AppointmentInstructionEntity;
import com.module.appointment.entity.BookEntity;
import com.ylz.ehui.ui.mvp.view.BaseView;

import java.util.List;

public interface AppointmentInstructionView extends BaseView {

    void showInstructions(List<AppointmentInstructionEntity.AppointmentInstruction> entities);

    void showBook(BookEntity entity);

    void showBookError(String message);

    void showPatients(List<AppointmentFamily.Member> members);
}
