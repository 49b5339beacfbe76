/*
 * Models the doctor-list reply, where one class plays two roles. As the reply, BaseEntity's type
 * argument makes its payload a list of this same class. As each element of that list, it is a
 * group holding a name and its MedicalDoctorEntity list.
 */
package com.taltalio.healthlinyi.guide.bean;

import com.ylz.ehui.http.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of basis.app.listAppMedicalDoctor: doctor groups. Each group (an element of param) has a
 * name (the doctor type) and its doctors.
 */
public class MedicalDoctorResponseEntity extends BaseEntity<List<MedicalDoctorResponseEntity>> {

    private String name;
    /**
     * The doctors belonging to this group, under the type held in name.
     */
    private List<MedicalDoctorEntity> list;

    public String getName() {
        return name;
    }

    public List<MedicalDoctorEntity> getList() {
        return list;
    }

    /** One doctor; sex is "男"/"女". */
    public static class MedicalDoctorEntity implements Serializable {
        private String doctorName;
        private String sex;
        private String imgUrl;
        private String professionalTitle;
        private String departName;
        private String hospName;
        private String specialty;
        private String doctorDesc;

        public String getDoctorName() {
            return doctorName;
        }

        public String getSex() {
            return sex;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getProfessionalTitle() {
            return professionalTitle;
        }

        public String getDepartName() {
            return departName;
        }

        public String getHospName() {
            return hospName;
        }

        /**
         * hospName is the only field here with a setter, so a caller can fill in or replace the
         * hospital name after the reply is read.
         */
        public void setHospName(String hospName) {
            this.hospName = hospName;
        }

        public String getSpecialty() {
            return specialty;
        }

        public String getDoctorDesc() {
            return doctorDesc;
        }
    }
}
