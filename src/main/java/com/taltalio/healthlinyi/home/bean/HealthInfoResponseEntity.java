package com.taltalio.healthlinyi.home.bean;

import com.taltalio.healthlinyi.news.bean.HealthInfoPro;
import com.ylz.ehui.http.base.BaseEntity;

/** Reply of portal.app.getHealthInfoHome. */
public class HealthInfoResponseEntity extends BaseEntity<HealthInfoPro> {
}
