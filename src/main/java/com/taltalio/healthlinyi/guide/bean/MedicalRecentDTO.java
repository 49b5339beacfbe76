package com.taltalio.healthlinyi.guide.bean;

/**
 * The hospital the user used last (kept in AppPrefs "recent_hosp").
 */
public class MedicalRecentDTO {

    private String merchId;
    private String merchName;

    public String getMerchId() {
        return merchId;
    }

    public String getMerchName() {
        return merchName;
    }
}
