/*
 * Pairs one MedicalGuideDTO with a list of them in a Serializable holder with plain accessors.
 */
package com.taltalio.healthlinyi.guide.bean;

import java.io.Serializable;
import java.util.List;

public class LocalMedicalGuideDTO implements Serializable {
    /**
     * Both fields are package-private, so code in the same package can reach them without the
     * accessors.
     */
    MedicalGuideDTO medical;
    List<MedicalGuideDTO> list;

    public List<MedicalGuideDTO> getList() {
        return list;
    }

    public MedicalGuideDTO getMedical() {
        return medical;
    }

    public void setList(List<MedicalGuideDTO> list) {
        this.list = list;
    }

    public void setMedical(MedicalGuideDTO medical) {
        this.medical = medical;
    }
}
