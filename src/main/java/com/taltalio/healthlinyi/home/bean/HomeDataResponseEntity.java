package com.taltalio.healthlinyi.home.bean;

import com.ylz.ehui.http.base.BaseEntity;

/** Reply of portal.app.getMedicalIndexApp. */
public class HomeDataResponseEntity extends BaseEntity<HomeDataEntity> {
}
