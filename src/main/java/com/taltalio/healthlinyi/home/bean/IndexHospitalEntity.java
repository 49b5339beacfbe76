/*
 * Lists hospitals from the guide reply. Each Param carries a merchant id and name, a level, a
 * photo and a nested list of show entries, each pairing a photo with a title. Both nested classes
 * are static and read-only.
 */
package com.taltalio.healthlinyi.home.bean;

import com.ylz.ehui.http.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

/** Reply of portal.app.getMedicalGuide: the hospital and its show pictures. */
public class IndexHospitalEntity extends BaseEntity<List<IndexHospitalEntity.Param>> {

    public static class Param implements Serializable {
        private static final long serialVersionUID = 1L;

        private String merchId;
        private String merchName;
        /**
         * The level is a string as sent; nothing here maps it to a number.
         */
        private String hospLevel;
        private String medicalPhoto;
        /**
         * Returned as stored, so it is null when never filled. Check it before iterating.
         */
        private List<MedicalGuideShowDTOS> medicalGuideShowDTOS;

        public String getMerchId() {
            return merchId;
        }

        public String getMerchName() {
            return merchName;
        }

        public String getHospLevel() {
            return hospLevel;
        }

        public String getMedicalPhoto() {
            return medicalPhoto;
        }

        public List<MedicalGuideShowDTOS> getMedicalGuideShowDTOS() {
            return medicalGuideShowDTOS;
        }
    }

    public static class MedicalGuideShowDTOS implements Serializable {
        private static final long serialVersionUID = 1L;

        private String medicalShowPhoto;
        private String medicalShowTitle;

        public String getMedicalShowPhoto() {
            return medicalShowPhoto;
        }

        public String getMedicalShowTitle() {
            return medicalShowTitle;
        }
    }
}
