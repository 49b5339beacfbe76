/*
 * Binds BaseEntity's type argument to a List of MedicalGuideDTO and adds nothing else.
 */
package com.taltalio.healthlinyi.guide.bean;

import com.ylz.ehui.http.base.BaseEntity;

import java.util.List;

public class HospitalSummaryBean extends BaseEntity<List<MedicalGuideDTO>> {

}
