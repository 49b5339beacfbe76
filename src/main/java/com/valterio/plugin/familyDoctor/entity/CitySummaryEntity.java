package com.valterio.plugin.familyDoctor.entity;

import com.ylz.ehui.http.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of portal.app.findArea: the areas (districts) of one city.
 */
public class CitySummaryEntity extends BaseEntity<CitySummaryEntity.Param> {

    public static class Param {
        private List<CitySummary> areaList;

        public List<CitySummary> getAreaList() {
            return areaList;
        }
    }

    /**
     * One area. Serializable: it travels in an Intent (HospitalSummaryActivity) and in the team
     * dialog's arguments.
     */
    public static class CitySummary implements Serializable {
        private String areaName;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }
}
