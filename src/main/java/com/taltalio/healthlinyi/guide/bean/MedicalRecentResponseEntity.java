package com.taltalio.healthlinyi.guide.bean;

import com.ylz.ehui.http.base.BaseEntity;

/**
 * Reply of the recent-hospital service: the hospital the user used last.
 */
public class MedicalRecentResponseEntity extends BaseEntity<MedicalRecentDTO> {
}
