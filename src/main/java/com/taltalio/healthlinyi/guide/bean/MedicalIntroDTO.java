package com.taltalio.healthlinyi.guide.bean;

/**
 * A hospital's introduction (portal.app.medicalIntroService), as HTML.
 */
public class MedicalIntroDTO {

    private String medicalIntro;

    public String getMedicalIntro() {
        return medicalIntro;
    }
}
