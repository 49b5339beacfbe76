package com.module.appointment.entity;

import com.ylz.ehui.http.base.BaseEntity;

import java.util.List;

/**
 * Reply of portal.family.getFamilyNew: the family members the user may book for, each with the
 * medical card the visit is booked on.
 */
public class AppointmentFamily extends BaseEntity<List<AppointmentFamily.Member>> {

    public static class Member {

        private String familyId;
        private String honorific;
        private MedicalCard medicalCardDTO;

        public String getFamilyId() {
            return familyId;
        }

        public String getHonorific() {
            return honorific;
        }

        public MedicalCard getMedicalCardDTO() {
            return medicalCardDTO;
        }
    }

    public static class MedicalCard {

        private String id;
        private String name;
        private String phone;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
