package com.taltalio.healthlinyi.guide.bean;

import java.util.List;

/**
 * A hospital's menus (app.findMedicalGuideMenuApp): the common functions, and the outpatient
 * ("01") and inpatient ("02") services.
 */
public class MedicalGuideMenuPro {

    private List<MedicalGuideMenuDTO> commonMenuList;
    private List<MedicalGuideMenuDTO> outMenuList;
    private List<MedicalGuideMenuDTO> inMenuList;

    public List<MedicalGuideMenuDTO> getCommonMenuList() {
        return commonMenuList;
    }

    public List<MedicalGuideMenuDTO> getOutMenuList() {
        return outMenuList;
    }

    public List<MedicalGuideMenuDTO> getInMenuList() {
        return inMenuList;
    }
}
