package com.module.appointment.entity;

import com.ylz.ehui.http.base.BaseEntity;

/**
 * Reply of portal.app.getHospInfo: the hospital of an appointment (name, address, level, icon).
 */
public class AppointmentDetailEntity extends BaseEntity<MedicalGuideEntity.Param> {
}
