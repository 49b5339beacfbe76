/*
 * Models a BaseEntity whose payload is a list of number slots, the Param records. The outer object
 * also carries the context of one booking: ids, contact details, the chosen time, and the
 * DoctorEntity.Param and SchedulesEntity.Param records of the selected doctor and schedule. Those
 * outer fields are separate from the payload list and are filled through their own setters. Param
 * is Serializable and has an isCheck flag that tracks whether a slot is selected.
 */
package com.module.appointment.entity;

import com.ylz.ehui.http.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The generic payload is a List of Param, while the fields below belong to the envelope object
 * itself.
 */
public class SourceNumEntity extends BaseEntity<List<SourceNumEntity.Param>> {

    private String appointId;
    /**
     * Holds a record from DoctorEntity, which lets one object carry the selected doctor along with
     * the slot data.
     */
    private DoctorEntity.Param doctorParams;
    private String familyId;
    private String merchId;
    private String orderId;
    private String orderUserId;
    private String phone;
    /**
     * Holds the schedule entry the slots belong to, using the same Param type that SchedulesEntity
     * returns.
     */
    private SchedulesEntity.Param scheduleParams;
    private String selectTime;
    /**
     * A String, separate from the sequence field each Param has.
     */
    private String sequence;
    private String sourceId;
    private String type;
    private String userCardLinkDTOId;
    private String userName;

    public String getAppointId() {
        return appointId;
    }

    public DoctorEntity.Param getDoctorParams() {
        return doctorParams;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getMerchId() {
        return merchId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderUserId() {
        return orderUserId;
    }

    public String getPhone() {
        return phone;
    }

    public SchedulesEntity.Param getScheduleParams() {
        return scheduleParams;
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

    public String getType() {
        return type;
    }

    public String getUserCardLinkDTOId() {
        return userCardLinkDTOId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAppointId(String appointId) {
        this.appointId = appointId;
    }

    public void setDoctorParams(DoctorEntity.Param doctorParams) {
        this.doctorParams = doctorParams;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderUserId(String orderUserId) {
        this.orderUserId = orderUserId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setScheduleParams(SchedulesEntity.Param scheduleParams) {
        this.scheduleParams = scheduleParams;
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

    public void setType(String type) {
        this.type = type;
    }

    public void setUserCardLinkDTOId(String userCardLinkDTOId) {
        this.userCardLinkDTOId = userCardLinkDTOId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Serializable with no custom serialization, so every field is written, including the isCheck
     * selection flag.
     */
    public static class Param implements Serializable {

        private String endTime;
        private String id;
        private String regFee;
        private String schedId;
        private String schedPeriod;
        private String schedPeriodName;
        /**
         * Kept as a String like every other field except isCheck. No numeric ordering is applied
         * here.
         */
        private String sequence;
        private String startTime;
        private String status;
        private String time;
        private String treatTime;
        /**
         * A primitive that defaults to false, meaning not selected. The getter is isCheck and the
         * setter is setCheck.
         */
        private boolean isCheck;

        public String getEndTime() {
            return endTime;
        }

        public String getId() {
            return id;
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

        public String getSequence() {
            return sequence;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public String getTreatTime() {
            return treatTime;
        }

        public boolean isCheck() {
            return isCheck;
        }

        /**
         * Only flips the selection flag on this slot. Nothing here clears the flag on other slots
         * in the list.
         */
        public void setCheck(boolean check) {
            isCheck = check;
        }
        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(String id) {
            this.id = id;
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

        public void setSequence(String sequence) {
            this.sequence = sequence;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTreatTime(String treatTime) {
            this.treatTime = treatTime;
        }
    }
}
