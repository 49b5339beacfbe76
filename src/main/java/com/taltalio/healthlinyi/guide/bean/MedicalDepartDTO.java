/*
 * Holds one hospital department: its hospital id, number, name, type code with a display label,
 * pathology type, introduction and a sort key. Fields are stored and returned as set, with no
 * checks.
 */
package com.taltalio.healthlinyi.guide.bean;

import com.taltalio.healthlinyi.base.bean.BaseDTO;

public class MedicalDepartDTO extends BaseDTO {

    //医院MedicalId
    private Long medicalId;
    //科室编号
    private String departNo;
    //科室名称
    private String departName;
    //科室类型
    private String departType;
    //科室类型标签
    private String departTypeLabel;
    //病理类型
    private String pathologicType;
    //简介
    private String introduction;
    /**
     * Unlike the Integer sort in the building DTOs, this one is a String, so ordering by it
     * compares text: "10" comes before "9" unless parsed.
     */
    private String sort;


    public String getDepartName() {
        return departName;
    }

    public String getDepartNo() {
        return departNo;
    }

    /**
     * departType and departTypeLabel are set independently; changing the type never updates the
     * label.
     */
    public String getDepartType() {
        return departType;
    }

    public String getDepartTypeLabel() {
        return departTypeLabel;
    }

    public String getIntroduction() {
        return introduction;
    }

    /**
     * Boxed Long, so it is null when not supplied.
     */
    public Long getMedicalId() {
        return medicalId;
    }

    public String getPathologicType() {
        return pathologicType;
    }

    public String getSort() {
        return sort;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public void setDepartNo(String departNo) {
        this.departNo = departNo;
    }

    public void setDepartType(String departType) {
        this.departType = departType;
    }

    public void setDepartTypeLabel(String departTypeLabel) {
        this.departTypeLabel = departTypeLabel;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setMedicalId(Long medicalId) {
        this.medicalId = medicalId;
    }

    public void setPathologicType(String pathologicType) {
        this.pathologicType = pathologicType;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
