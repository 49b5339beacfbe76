package com.taltalio.healthlinyi.mine.bean;

import com.ylz.ehui.http.base.BaseEntity;

/**
 * Reply of portal.app.getSicardByIdNoAndName.
 */
public class SiCardResponseEntity extends BaseEntity<SiCardBean> {
}
