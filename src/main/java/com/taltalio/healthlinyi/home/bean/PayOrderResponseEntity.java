package com.taltalio.healthlinyi.home.bean;

import com.ylz.ehui.http.base.BaseEntity;

/** Reply of portal.app.queryChargeStatus. */
public class PayOrderResponseEntity extends BaseEntity<PayOrderResult> {
}
