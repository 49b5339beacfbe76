/*
 * Payload of the area's hospital list reply: Param wraps hospList, and each HospitalSummary
 * carries a name and an id.
 */
package com.valterio.plugin.familyDoctor.entity;

import com.ylz.ehui.http.base.BaseEntity;

import java.util.List;

/**
 * Reply of portal.app.findHosp: the hospitals (community health centres) of one area.
 */
public class HospitalSummaryEntity extends BaseEntity<HospitalSummaryEntity.Param> {

    public static class Param {
        private List<HospitalSummary> hospList;

        public List<HospitalSummary> getHospList() {
            return hospList;
        }
    }

    public static class HospitalSummary {
        private String hospName;
        private String hospId;

        public String getHospName() {
            return hospName;
        }

        /**
         * The only setter here: hospName can be changed after parsing, while hospId stays as the
         * reply gave it.
         */
        public void setHospName(String hospName) {
            this.hospName = hospName;
        }

        public String getHospId() {
            return hospId;
        }
    }
}
