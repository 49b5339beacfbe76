package com.taltalio.healthlinyi.home.bean;

import java.io.Serializable;

/** Who is verified by bank card: verifyType 1 the account holder, 2 a family member. */
public class RealNameVerifyInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String iDNo;
    private int verifyType;
    /** Fourth argument of the callers (1, or 0 from the find-back path); nothing reads it. */
    private int verifyMode;
    private String familyId;
    private Long medicalCardId;

    public RealNameVerifyInfo(String name, String iDNo, int verifyType, int verifyMode) {
        this.name = name;
        this.iDNo = iDNo;
        this.verifyType = verifyType;
        this.verifyMode = verifyMode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIDNo() {
        return iDNo;
    }

    public void setIDNo(String iDNo) {
        this.iDNo = iDNo;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public Long getMedicalCardId() {
        return medicalCardId;
    }

    public void setMedicalCardId(Long medicalCardId) {
        this.medicalCardId = medicalCardId;
    }
}
