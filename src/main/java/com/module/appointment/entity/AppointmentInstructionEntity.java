/*
 * A response type whose payload, set by BaseEntity's type argument, is a list of
 * AppointmentInstruction items. Each item is an instruction note with a hospital id, note type,
 * text, cost flag, enable flag, and create and update audit fields. The nested type is a plain
 * bean whose only logic is isCost.
 */
package com.module.appointment.entity;

import com.ylz.ehui.http.base.BaseEntity;

import java.util.List;

public class AppointmentInstructionEntity extends BaseEntity<List<AppointmentInstructionEntity.AppointmentInstruction>> {
    /**
     * A non-static inner class, so code that builds one with new needs an enclosing
     * AppointmentInstructionEntity instance.
     */
    public class AppointmentInstruction {
        /*id-主键*/
        private String id;
        /*使用医院*/
        private double medicalId;
        /*类型*/
        private String noteType;
        /*报名说明*/
        private String registrationInstructions;
        /*收费(0:不收费,1:收费)*/
        private String isCost;
        /*是否启用*/
        private String enableSign;
        /*创建人*/
        private int createUserId;
        /*创建时间*/
        private String createTime;
        /*更新人*/
        private int updateUserId;
        /*更新时间*/
        private String updateTime;

        public String getId() {
            return id;
        }

        /**
         * These setters store values untrimmed, unlike the String setters in the family entities.
         */
        public void setId(String id) {
            this.id = id;
        }

        public double getMedicalId() {
            return medicalId;
        }

        public void setMedicalId(double medicalId) {
            this.medicalId = medicalId;
        }

        public String getNoteType() {
            return noteType;
        }

        public void setNoteType(String noteType) {
            this.noteType = noteType;
        }

        public String getRegistrationInstructions() {
            return registrationInstructions;
        }

        public void setRegistrationInstructions(String registrationInstructions) {
            this.registrationInstructions = registrationInstructions;
        }

        public String getIsCost() {
            return isCost;
        }

        /**
         * Reads the raw flag as a boolean: true only for exactly "1", while "0", null or a padded
         * " 1" give false. getIsCost still returns the raw text.
         */
        public boolean isCost() {
            return "1".equals(isCost);
        }

        public void setIsCost(String isCost) {
            this.isCost = isCost;
        }

        public String getEnableSign() {
            return enableSign;
        }

        public void setEnableSign(String enableSign) {
            this.enableSign = enableSign;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        /**
         * The int and double fields read 0 when never set, so 0 cannot be told apart from a
         * missing value.
         */
        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(int updateUserId) {
            this.updateUserId = updateUserId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
