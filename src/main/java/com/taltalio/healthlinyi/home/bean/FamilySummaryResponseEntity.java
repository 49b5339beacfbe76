package com.taltalio.healthlinyi.home.bean;

import com.ylz.ehui.http.base.BaseEntity;
import java.util.List;

/** Reply of portal.family.getFamilyNew: the family members. */
public class FamilySummaryResponseEntity extends BaseEntity<List<FamilyVO>> {
}
