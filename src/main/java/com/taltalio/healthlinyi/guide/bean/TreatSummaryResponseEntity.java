/*
 * Wraps a card's visits as BaseEntity's payload, one Param per visit. Param is Serializable, so a
 * visit can be passed whole to the next screen, with the hospital, department, patient and card
 * fields that identify it.
 */
package com.taltalio.healthlinyi.guide.bean;

import com.ylz.ehui.http.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of portal.app.getTreatList: visits of a card. patientType "1" = outpatient, "2" =
 * inpatient; treatTime is yyyyMMdd; voucherNo is the bill (fee order) number of the visit.
 */
public class TreatSummaryResponseEntity extends BaseEntity<List<TreatSummaryResponseEntity.Param>> {

    public static class Param implements Serializable {
        private String patientType;
        private String patientName;
        private String cardNo;
        private String medicalCardId;
        private String merchId;
        private String hospName;
        private String departName;
        /**
         * Eight digits, year (4), month (2) and day (2), kept as text and not parsed here.
         */
        private String treatTime;
        private String inTreatNo;
        private String voucherNo;

        public String getPatientType() {
            return patientType;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getMedicalCardId() {
            return medicalCardId;
        }

        /**
         * The only setter on a visit: it lets a caller fill in or replace the card id after the
         * list has been loaded.
         */
        public void setMedicalCardId(String medicalCardId) {
            this.medicalCardId = medicalCardId;
        }

        public String getMerchId() {
            return merchId;
        }

        public String getHospName() {
            return hospName;
        }

        public String getDepartName() {
            return departName;
        }

        public String getTreatTime() {
            return treatTime;
        }

        public String getInTreatNo() {
            return inTreatNo;
        }

        public String getVoucherNo() {
            return voucherNo;
        }
    }
}
