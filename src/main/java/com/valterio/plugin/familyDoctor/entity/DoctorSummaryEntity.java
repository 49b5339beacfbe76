/*
 * Payload of the team doctor list reply: Param wraps doctorList, and each DoctorSummary holds a
 * doctor's ids, name, work type, specialty and intro, all read-only. TeamMemberAdapter binds
 * drName, drGood and workTypeName to each row and passes the whole object to DoctorIntroDialog.
 */
package com.valterio.plugin.familyDoctor.entity;

import com.ylz.ehui.http.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of portal.app.findDoctorList: the doctors of one team.
 */
public class DoctorSummaryEntity extends BaseEntity<DoctorSummaryEntity.Param> {

    public static class Param {
        /**
         * May be null when the reply has no list; nothing here replaces it with an empty one.
         */
        private List<DoctorSummary> doctorList;

        public List<DoctorSummary> getDoctorList() {
            return doctorList;
        }
    }

    /** One doctor. Serializable: DoctorIntroDialog keeps it in its arguments. */
    public static class DoctorSummary implements Serializable {
        private String teamId;
        private String drId;
        private String drName;
        private String workTypeName;
        private String drGood;
        private String drIntro;

        public String getTeamId() {
            return teamId;
        }

        public String getDrId() {
            return drId;
        }

        public String getDrName() {
            return drName;
        }

        public String getWorkTypeName() {
            return workTypeName;
        }

        public String getDrGood() {
            return drGood;
        }

        public String getDrIntro() {
            return drIntro;
        }
    }
}
