package com.taltalio.healthlinyi.home.bean;

import com.ylz.ehui.http.base.BaseEntity;
import java.util.List;

/** Reply of portal.app.chargeList: the bills. */
public class CheckResponseEntity extends BaseEntity<List<Check>> {
}
