package com.module.appointment.entity;

import com.ylz.ehui.http.base.BaseEntity;

/**
 * Reply of portal.app.getRecentHosp: the one hospital the user visited last.
 */
public class RecentHospEntity extends BaseEntity<MedicalGuideEntity.Param> {
}
