package com.valterio.plugin.familyDoctor.entity;

import com.ylz.ehui.http.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of portal.app.findSignFormList and portal.app.findSignFormListHistory: the user's
 * family-doctor signings.
 */
public class SignInfoEntity extends BaseEntity<SignInfoEntity.Param> {

    public static class Param {
        private List<ResParam> res;

        public List<ResParam> getRes() {
            return res;
        }
    }

    /**
     * One signing. Serializable: it travels in the Intents of SignDetailActivity and
     * SignProtocolActivity and in DoctorIntroDialog's arguments. signState is the code the
     * adapters switch on ("0".."11", "98", "99"); fwb is the signed service package.
     */
    public static class ResParam implements Serializable {
        private String drName;
        private String patientName;
        private String patientId;
        private String teamId;
        private String teamName;
        private String teamHospName;
        private String signState;
        private String fwb;
        private List<DoctorInfoEntity.ServiceParam> serveList;

        public String getDrName() {
            return drName;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getPatientId() {
            return patientId;
        }

        public String getTeamId() {
            return teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getTeamHospName() {
            return teamHospName;
        }

        public String getSignState() {
            return signState;
        }

        public String getFwb() {
            return fwb;
        }

        public List<DoctorInfoEntity.ServiceParam> getServeList() {
            return serveList;
        }
    }
}
