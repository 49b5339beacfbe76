package com.taltalio.healthlinyi.home.bean;

import com.ylz.ehui.http.base.BaseEntity;

/** Reply of portal.app.electronicSocialCardInfoSplit: the address of the e-social-security card page. */
public class ElectricSocialCodeEntity extends BaseEntity<String> {
}
