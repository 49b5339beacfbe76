package com.module.appointment.entity;

import com.ylz.ehui.http.base.BaseEntity;

/**
 * Reply of portal.app.getDoctorInfo: one doctor's profile.
 */
public class DoctorHomePageEntity extends BaseEntity<DoctorEntity.Param> {
}
