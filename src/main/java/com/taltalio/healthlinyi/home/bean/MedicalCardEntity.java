package com.taltalio.healthlinyi.home.bean;

import com.ylz.ehui.http.base.BaseEntity;

/** Reply of portal.app.ehcInfo: the current card. */
public class MedicalCardEntity extends BaseEntity<MedicalCardDTO> {
}
