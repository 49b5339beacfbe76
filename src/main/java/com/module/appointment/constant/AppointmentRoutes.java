/*
 * Route strings for appointment screens, each made by appending an activity name to
 * APPOINTMENT_PATH, for example "/appointment/AppointmentSummaryActivity".
 */
package com.module.appointment.constant;

public interface AppointmentRoutes {
    String APPOINTMENT_SUMMARY_PATH = AppointmentConstants.APPOINTMENT_PATH + "AppointmentSummaryActivity";
    String DEPARTMENT_CHOICE_PATH = AppointmentConstants.APPOINTMENT_PATH + "DepartmentChoiceActivity";
    String SUB_DEPARTMENT_CHOICE_PATH = AppointmentConstants.APPOINTMENT_PATH + "SubFieldDepartmentChoiceActivity";
}
