/*
 * Carries a list of schedule slots as a BaseEntity payload, with each Param describing one slot's
 * source counts, period, fees, times, source id and sequence, all as strings. Param is Parcelable,
 * and writeToParcel and the Parcel constructor move all fourteen fields in one fixed order. The
 * only constructor is protected and reads a Parcel, so in this class a Param is built only through
 * CREATOR. isAvaiSrcNumsZero is the one place a count is parsed, and it treats any unusable count
 * as none available.
 */
package com.module.appointment.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ylz.ehui.http.base.BaseEntity;

import java.util.List;

/**
 * 功    能：挂号序号实体类
 */
public class DeptByRegisterEntity extends BaseEntity<List<DeptByRegisterEntity.Param>> {

    public static class Param implements Parcelable {

        /**
         * Available count as text, parsed only by isAvaiSrcNumsZero; the used and unused counts
         * are never parsed here.
         */
        private String avaiSrcNums;
        private String usedSrcNums;
        private String unUsedSrcNums;
        private String schedId;
        private String schedPeriod;
        private String schedPeriodName;
        /**
         * Fees are kept as the strings received, and this class does no arithmetic on them.
         */
        private String regFee;
        private String medicalFee;
        private String totalFee;
        private String pbmc;
        private String treatTime;
        private String selectTime;
        private String sourceId;
        private String sequence;

        /**
         * Reads in exactly the order writeToParcel writes; a new field must go in at the same
         * position in both methods.
         */
        protected Param(Parcel in) {
            avaiSrcNums = in.readString();
            usedSrcNums = in.readString();
            unUsedSrcNums = in.readString();
            schedId = in.readString();
            schedPeriod = in.readString();
            schedPeriodName = in.readString();
            regFee = in.readString();
            medicalFee = in.readString();
            totalFee = in.readString();
            pbmc = in.readString();
            treatTime = in.readString();
            selectTime = in.readString();
            sourceId = in.readString();
            sequence = in.readString();
        }

        /**
         * Rebuilds a Param from a Parcel; this is the only path in this class that constructs one.
         */
        public static final Creator<Param> CREATOR = new Creator<Param>() {
            @Override
            public Param createFromParcel(Parcel in) {
                return new Param(in);
            }

            @Override
            public Param[] newArray(int size) {
                return new Param[size];
            }
        };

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

        public String getSelectTime() {
            return selectTime;
        }

        public String getSequence() {
            return sequence;
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public String getTreatTime() {
            return treatTime;
        }

        public String getUnUsedSrcNums() {
            return unUsedSrcNums;
        }

        public String getUsedSrcNums() {
            return usedSrcNums;
        }

        /**
         * Reports "none left" whenever the count is unusable. Empty text, a non-integer such as
         * "3.0" or "abc", and a value beyond int range all return true, as does exactly "0".
         * Negative text such as "-1" parses and returns false, as does a positive count like "5".
         */
        public boolean isAvaiSrcNumsZero() {
            if (TextUtils.isEmpty(avaiSrcNums)) {
                return true;
            }
            // The broad catch covers NumberFormatException from parseInt, so malformed text counts
            // as zero instead of throwing to the caller.
            try {
                return Integer.parseInt(avaiSrcNums) == 0;
            } catch (Exception e) {
                return true;
            }
        }

        public void setAvaiSrcNums(String avaiSrcNums) {
            this.avaiSrcNums = avaiSrcNums;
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

        public void setSelectTime(String selectTime) {
            this.selectTime = selectTime;
        }

        public void setSequence(String sequence) {
            this.sequence = sequence;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        public void setTreatTime(String treatTime) {
            this.treatTime = treatTime;
        }

        public void setUnUsedSrcNums(String unUsedSrcNums) {
            this.unUsedSrcNums = unUsedSrcNums;
        }

        public void setUsedSrcNums(String usedSrcNums) {
            this.usedSrcNums = usedSrcNums;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes in the same order the Parcel constructor reads; the flags argument is not used.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(avaiSrcNums);
            parcel.writeString(usedSrcNums);
            parcel.writeString(unUsedSrcNums);
            parcel.writeString(schedId);
            parcel.writeString(schedPeriod);
            parcel.writeString(schedPeriodName);
            parcel.writeString(regFee);
            parcel.writeString(medicalFee);
            parcel.writeString(totalFee);
            parcel.writeString(pbmc);
            parcel.writeString(treatTime);
            parcel.writeString(selectTime);
            parcel.writeString(sourceId);
            parcel.writeString(sequence);
        }

    }

}
