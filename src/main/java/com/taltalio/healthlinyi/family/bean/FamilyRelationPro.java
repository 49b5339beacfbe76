/*
 * Wraps the list of relation groups parsed from the relation-list response.
 */
package com.taltalio.healthlinyi.family.bean;

import com.taltalio.healthlinyi.base.BaseBean;

import java.util.List;

/**
 * Describe：家庭成员关系类
 */
public class FamilyRelationPro extends BaseBean {

    /**
     * The activity treats a null list here as a failed load.
     */
    private List<FamilyRelationDTO> lstFamilyRelationElement;

    public List<FamilyRelationDTO> getLstFamilyRelationElement() {
        return lstFamilyRelationElement;
    }

    public void setLstFamilyRelationElement(List<FamilyRelationDTO> lstFamilyRelationElement) {
        this.lstFamilyRelationElement = lstFamilyRelationElement;
    }

}
