/*
 * Groups floor records into one building entry. The constructor copies hospital and building
 * identity from a first floor and stores that floor. Later floors go through applyForFloor, which
 * appends each match and reports whether it did. getFloors creates the list on first use, so it
 * never returns null.
 */
package com.taltalio.healthlinyi.guide.bean;

import com.taltalio.healthlinyi.net.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MedicalBuildingListDTO implements Serializable {
    //医院MedicalId
    private Long medicalId;
    //医院名称
    private String medicalName;
    //楼栋编号
    private String buildingNo;
    //楼栋名称
    private String buildingName;
    private Integer sort;

    private List<MedicalBuildingDTO> floors;

    public MedicalBuildingListDTO() {
    }

    /**
     * A floor joins only when it has the same medicalId. It then joins if its non-empty buildingNo
     * equals this one, else if its non-empty buildingName matches, else if both sides lack a
     * number and a name. Example: with group (5, "A", "East"), floor (5, "B", "East") joins by
     * name and floor (6, "A") returns false. No duplicate check is made, so the same floor offered
     * twice is added twice.
     */
    public boolean applyForFloor(MedicalBuildingDTO floor) {
        if (!floor.getMedicalId().equals(getMedicalId())) {
            return false;
        }
        if (!StringUtils2.isEmpty(floor.getBuildingNo()) && floor.getBuildingNo().equals(getBuildingNo())) {
            getFloors().add(floor);
            return true;
        }
        if (!StringUtils2.isEmpty(floor.getBuildingName()) && floor.getBuildingName().equals(getBuildingName())) {
            getFloors().add(floor);
            return true;
        }
        if (StringUtils2.isEmpty(floor.getBuildingNo()) && StringUtils2.isEmpty(floor.getBuildingName()) &&
                StringUtils2.isEmpty(getBuildingNo()) && StringUtils2.isEmpty(getBuildingName())) {
            getFloors().add(floor);
            return true;
        }
        return false;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getBuildingNo() {
        return buildingNo;
    }

    /**
     * Creates the list lazily, so after setFloors(null) it yields a new empty list; the live list
     * is returned, so a caller's changes apply here.
     */
    public List<MedicalBuildingDTO> getFloors() {
        if (floors == null) floors = new ArrayList<>();
        return floors;
    }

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

    public void setFloors(List<MedicalBuildingDTO> floors) {
        this.floors = floors;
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

    public MedicalBuildingListDTO(MedicalBuildingDTO floor) {
        this.medicalId = floor.getMedicalId();
        this.medicalName = floor.getMedicalName();
        this.buildingNo = floor.getBuildingNo();
        this.buildingName = floor.getBuildingName();
        this.sort = floor.getSort();
        getFloors().add(floor);
    }
}
