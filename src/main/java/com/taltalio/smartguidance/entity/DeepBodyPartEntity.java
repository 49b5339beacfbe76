package com.taltalio.smartguidance.entity;

import com.ylz.ehui.http.base.BaseEntity;

import java.util.List;

/**
 * Reply of yhgu.service.getDeepBodyPartList: the parts under one top body part.
 */
public class DeepBodyPartEntity extends BaseEntity<List<DeepBodyPart>> {
}
