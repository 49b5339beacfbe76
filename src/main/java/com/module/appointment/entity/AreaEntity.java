/*
 * Wraps a list of areas as a BaseEntity payload, each Area being a plain bean of string codes, a
 * level, a status and a name. Area extends BaseSelectionEntity, so the items can be passed
 * wherever that base type is expected.
 */
package com.module.appointment.entity;

import com.taltalio.healthlinyi.weight.bottomselectdialog.BaseSelectionEntity;
import com.ylz.ehui.http.base.BaseEntity;

import java.util.ArrayList;

/**
 * 功    能：区域实体类
 */
public class AreaEntity extends BaseEntity<ArrayList<AreaEntity.Area>> {

    /**
     * Declared as an inner, non-static class, so each instance exists only together with an
     * enclosing AreaEntity instance.
     */
    public class Area extends BaseSelectionEntity {

        private String areaCode;
        private String areaLevel;
        private String areaName;
        private String areaStatus;
        /**
         * The parent codes are held as plain strings, and nothing here checks them against
         * areaCode or areaLevel.
         */
        private String cityCode;
        private String provinceCode;

        public String getAreaCode() {
            return areaCode;
        }

        public String getAreaLevel() {
            return areaLevel;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getAreaStatus() {
            return areaStatus;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public void setAreaLevel(String areaLevel) {
            this.areaLevel = areaLevel;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setAreaStatus(String areaStatus) {
            this.areaStatus = areaStatus;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }
    }

}
