package com.taltalio.healthlinyi.home.bean;

import java.io.Serializable;

/** A family member: its card, its family link and how the user calls the member. */
public class FamilyVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private MedicalCardDTO medicalCardDTO;
    private Family family;
    private String honorific;
    private String relationRemark;
    private boolean enableSwitch;

    public MedicalCardDTO getMedicalCardDTO() {
        return medicalCardDTO;
    }

    public Family getFamily() {
        return family;
    }

    public String getHonorific() {
        return honorific;
    }

    public String getRelationRemark() {
        return relationRemark;
    }

    public boolean isEnableSwitch() {
        return enableSwitch;
    }
}
