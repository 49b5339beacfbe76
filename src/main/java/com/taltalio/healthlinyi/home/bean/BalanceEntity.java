package com.taltalio.healthlinyi.home.bean;

import com.ylz.ehui.http.base.BaseEntity;

/** Reply of portal.app.getInTreatBalance / getOutTreatBalance: the balance. */
public class BalanceEntity extends BaseEntity<String> {
}
