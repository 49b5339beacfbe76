package com.taltalio.healthlinyi.home.bean;

import com.ylz.ehui.http.base.BaseEntity;
import java.util.List;

/** Reply of portal.app.getSystemInfoList. */
public class NoticeEntity extends BaseEntity<List<Notice>> {
}
