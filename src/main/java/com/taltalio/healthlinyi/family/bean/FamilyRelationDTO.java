/*
 * Groups the relations that share one name, and fills one cell of the relation grid.
 */
package com.taltalio.healthlinyi.family.bean;

import com.taltalio.healthlinyi.base.bean.BaseDTO;

import java.util.List;

/**
 * Describe：按关系名称分组的亲属关系
 */
public class FamilyRelationDTO extends BaseDTO {

    /**
     * May be null or hold zero, one or several relations. The activity toasts for null or empty,
     * selects a single relation directly, and opens a dialog for several.
     */
    private List<FamilyRelation> lstFamilyRelation;
    private String relationName;

    public List<FamilyRelation> getLstFamilyRelation() {
        return lstFamilyRelation;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setLstFamilyRelation(List<FamilyRelation> lstFamilyRelation) {
        this.lstFamilyRelation = lstFamilyRelation;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

}
