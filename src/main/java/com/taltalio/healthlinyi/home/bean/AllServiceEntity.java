package com.taltalio.healthlinyi.home.bean;

import com.ylz.ehui.http.base.BaseEntity;
import java.util.List;

/** Reply of portal.app.getEditPageMenusByUser: the service menus by group. */
public class AllServiceEntity extends BaseEntity<List<ServiceHeader>> {
}
