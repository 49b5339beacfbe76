/*
 * Describes a list of schedule slots for appointments. The list is the payload of a BaseEntity,
 * and each element is a Param record. Param uses Java Serializable rather than Parcelable, so it
 * moves between components with default Java serialization and no hand-written field order. Every
 * value except one flag is kept as a String, including the fee and the slot counts, so any
 * arithmetic on them needs parsing first.
 */
package com.module.appointment.entity;

import com.ylz.ehui.http.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The response payload is a List of Param, one element per schedule entry.
 */
public class SchedulesEntity extends BaseEntity<List<SchedulesEntity.Param>>{

    /**
     * Serializable without a declared serialVersionUID, so the default computed ID applies.
     * Changing the fields can make older serialized forms unreadable.
     */
    public static class Param implements Serializable {

        /**
         * The available, total and used counts are kept as strings, exactly as received. Comparing
         * or adding them needs a numeric parse first.
         */
        private String avaiSrcNums;
        /**
         * The fees are also strings, so summing them or checking them against totalFee requires
         * converting them to numbers.
         */
        private String medicalFee;
        private String pbmc;
        private String regFee;
        private String schedId;
        private String schedPeriod;
        private String schedPeriodName;
        private String totalFee;
        private String totalSrcNums;
        private String treatTime;
        private String usedSrcNums;
        private String zzlxmc;
        /**
         * A primitive that defaults to false when no value is set.
         */
        private boolean includeSource;
        private String sourceType;

        public String getAvaiSrcNums() {
            return avaiSrcNums;
        }

        public String getMedicalFee() {
            return medicalFee;
        }

        public String getPbmc() {
            return pbmc;
        }

        public String getRegFee() {
            return regFee;
        }

        public String getSchedId() {
            return schedId;
        }

        public String getSchedPeriod() {
            return schedPeriod;
        }

        public String getSchedPeriodName() {
            return schedPeriodName;
        }

        public String getSourceType() {
            return sourceType;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public String getTotalSrcNums() {
            return totalSrcNums;
        }

        public String getTreatTime() {
            return treatTime;
        }

        public String getUsedSrcNums() {
            return usedSrcNums;
        }

        public String getZzlxmc() {
            return zzlxmc;
        }

        public boolean isIncludeSource() {
            return includeSource;
        }

        public void setAvaiSrcNums(String avaiSrcNums) {
            this.avaiSrcNums = avaiSrcNums;
        }

        public void setIncludeSource(boolean includeSource) {
            this.includeSource = includeSource;
        }

        public void setMedicalFee(String medicalFee) {
            this.medicalFee = medicalFee;
        }

        public void setPbmc(String pbmc) {
            this.pbmc = pbmc;
        }

        public void setRegFee(String regFee) {
            this.regFee = regFee;
        }

        public void setSchedId(String schedId) {
            this.schedId = schedId;
        }

        public void setSchedPeriod(String schedPeriod) {
            this.schedPeriod = schedPeriod;
        }

        public void setSchedPeriodName(String schedPeriodName) {
            this.schedPeriodName = schedPeriodName;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        public void setTotalSrcNums(String totalSrcNums) {
            this.totalSrcNums = totalSrcNums;
        }

        public void setTreatTime(String treatTime) {
            this.treatTime = treatTime;
        }

        public void setUsedSrcNums(String usedSrcNums) {
            this.usedSrcNums = usedSrcNums;
        }

        public void setZzlxmc(String zzlxmc) {
            this.zzlxmc = zzlxmc;
        }
    }
}
