/*
 * Describes one floor of one building in a hospital: hospital id and name, building number and
 * name, floor number, layout text, image URI and a sort value. MedicalBuildingListDTO takes these
 * records and groups them into buildings by matching the hospital id and the building fields.
 */
package com.taltalio.healthlinyi.guide.bean;

import com.taltalio.healthlinyi.base.bean.BaseDTO;

public class MedicalBuildingDTO extends BaseDTO {

    //医院MedicalId
    private Long medicalId;
    //医院名称
    private String medicalName;
    //楼栋编号
    private String buildingNo;
    //楼栋名称
    private String buildingName;
    //楼层编号
    private String floorNo;
    //楼层布局
    private String floorLayout;
    //图片URL
    private String imageUri;
    /**
     * Boxed Integer, so it may be null; MedicalBuildingListDTO's constructor copies it from the
     * floor that the group is built from.
     */
    private Integer sort;

    public String getBuildingName() {
        return buildingName;
    }

    public String getBuildingNo() {
        return buildingNo;
    }

    public String getFloorLayout() {
        return floorLayout;
    }

    public String getFloorNo() {
        return floorNo;
    }

    public String getImageUri() {
        return imageUri;
    }

    /**
     * Must be non-null before the floor is offered to MedicalBuildingListDTO.applyForFloor, which
     * calls equals on it.
     */
    public Long getMedicalId() {
        return medicalId;
    }

    public String getMedicalName() {
        return medicalName;
    }

    public Integer getSort() {
        return sort;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setBuildingNo(String buildingNo) {
        this.buildingNo = buildingNo;
    }

    public void setFloorLayout(String floorLayout) {
        this.floorLayout = floorLayout;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public void setMedicalId(Long medicalId) {
        this.medicalId = medicalId;
    }

    public void setMedicalName(String medicalName) {
        this.medicalName = medicalName;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
