/*
 * Holds the payload of a disease-detail reply: DiseaseDetail carries eight text fields, each read
 * through a getter, and the presenter passes the object to the view as it is.
 */
package com.taltalio.smartguidance.entity;

import com.ylz.ehui.http.base.BaseEntity;

/**
 * Reply of yhgu.service.getDiseaseById: one disease's texts, each an HTML fragment.
 */
public class DiseaseDetailEntity extends BaseEntity<DiseaseDetailEntity.DiseaseDetail> {

    /**
     * Has no setters and no code here assigns its fields, so any text the reply leaves out stays
     * null, and each reader must handle null field by field.
     */
    public static class DiseaseDetail {
        private String diseaseDescClob;
        private String happenReasonClob;
        private String clinicalExamClob;
        private String preventionClob;
        private String treatMethodClob;
        private String typicalSymptomClob;
        private String identifyClob;
        private String concurrSymptomClob;

        public String getDiseaseDescClob() {
            return diseaseDescClob;
        }

        public String getHappenReasonClob() {
            return happenReasonClob;
        }

        public String getClinicalExamClob() {
            return clinicalExamClob;
        }

        public String getPreventionClob() {
            return preventionClob;
        }

        public String getTreatMethodClob() {
            return treatMethodClob;
        }

        public String getTypicalSymptomClob() {
            return typicalSymptomClob;
        }

        public String getIdentifyClob() {
            return identifyClob;
        }

        public String getConcurrSymptomClob() {
            return concurrSymptomClob;
        }
    }
}
