/*
 * Models an area lookup result: AreaEntity binds its base type's payload to a list of Area items.
 * Each Area carries province, city and area codes plus a name, level and status, all as plain
 * strings. Area also extends BaseSelectionEntity, so these items can be used wherever that type is
 * expected.
 */
package com.taltalio.healthlinyi.guide.bean;

import com.ylz.ehui.http.base.BaseEntity;
import com.taltalio.healthlinyi.weight.bottomselectdialog.BaseSelectionEntity;

import java.util.ArrayList;

/**
 * The generic argument is an ArrayList of the inner Area type, so the payload this type holds is
 * typed as that list.
 */
public class AreaEntity extends BaseEntity<ArrayList<AreaEntity.Area>> {


    /**
     * areaStatus	区域状态	String
     * provinceCode	省编码	String
     * areaLevel	区域等级	String
     * areaName	区域名称	String
     * cityCode	城市编码	String
     * areaCode	区域编码	String
     */
    public class Area extends BaseSelectionEntity {
        /**
         * Area is an inner, non-static class, so creating one with new requires an enclosing
         * AreaEntity instance; each field below is null until set.
         */
        private String provinceCode;
        private String areaLevel;
        private String areaName;
        private String cityCode;
        private String areaCode;
        private String areaStatus;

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
