package com.taltalio.healthlinyi.home.bean;

import java.io.Serializable;

/** The family link of a member: who added whom, with which relation and verified level. */
public class Family implements Serializable {
    private static final long serialVersionUID = 1L;

    private String familyId;
    private String relationId;
    private String relationRemark;
    private String relationCertLevel;

    public String getFamilyId() {
        return familyId;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getRelationRemark() {
        return relationRemark;
    }

    public String getRelationCertLevel() {
        return relationCertLevel;
    }
}
