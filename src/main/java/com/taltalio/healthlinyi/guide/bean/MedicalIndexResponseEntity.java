package com.taltalio.healthlinyi.guide.bean;

import com.ylz.ehui.http.base.BaseEntity;

import java.util.List;

/**
 * Reply of p.app.getMedicalIndexApp: the home menu items.
 */
public class MedicalIndexResponseEntity extends BaseEntity<List<MedicalIndexDTO>> {
}
