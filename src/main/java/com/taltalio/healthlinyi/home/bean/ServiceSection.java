package com.taltalio.healthlinyi.home.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.taltalio.healthlinyi.guide.bean.MedicalIndexDTO;

/** A row of the service lists: a group title (header) or a service menu. */
public class ServiceSection extends SectionEntity<MedicalIndexDTO> {
    private static final long serialVersionUID = 1L;

    public ServiceSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ServiceSection(MedicalIndexDTO t) {
        super(t);
    }
}
