/*
 * Carries a list of appointment records as the payload of a BaseEntity response, with one Detail
 * per record. Each Detail is a Serializable bean of string fields filled through its setters, and
 * most getters hand the field back unchanged. A few getters reshape values on read. Empty family
 * ids and phones come back as "", and longer phones are masked. An empty treatment time is
 * replaced by a formatted current date and kept in the field. The status code becomes a Chinese
 * label from one of two tables, picked by a mode in AppointmentConstants, and the cost flag
 * becomes a boolean.
 */
package com.module.appointment.entity;

import com.module.appointment.constant.AppointmentConstants;
import com.ylz.ehui.http.base.BaseEntity;
import com.ylz.ehui.utils.DateUtils;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 功    能：预约列表
 */
public class AppointmentSummaryEntity extends BaseEntity<List<AppointmentSummaryEntity.Detail>> {

    /**
     * One appointment or registration record. Every value, including fees, flags and times, is
     * kept as the string it was set to; conversion happens only in the few getters that need it.
     */
    public static class Detail implements Serializable {

        private String appointId;
        private String cardNo;
        private String cardType;
        private String createTime;
        private String departId;
        private String departName;
        private String doctorId;
        private String doctorName;
        private String expert;
        private String familyId;
        private String hospId;
        private String hospName;
        private String id;
        private String idNo;
        private String idType;
        /**
         * Raw cost flag: isCost() treats only the exact string "1" as true, while getIsCost()
         * returns the stored text unchanged.
         */
        private String isCost;
        private String merchId;
        private String name;
        private String orderId;
        private String orderType;
        private String orderUserId;
        private String orderUserName;
        private String patientId;
        private String patientName;
        /**
         * Stored unmasked, since only getPhone masks it, so the full number stays in the field and
         * in any Java-serialized copy of this object.
         */
        private String phone;
        private String regFee;
        private String regId;
        private String regNo;
        private String schedId;
        private String schedPeriod;
        private String schedPeriodName;
        private String sequence;
        private String sex;
        private String sourceId;
        private String sourceTime;
        /**
         * Code read by getStatusText. The same code maps to different labels depending on the mode
         * in AppointmentConstants, so it cannot be labeled from this record alone.
         */
        private String status;
        /**
         * Reading this through getTreatTime can write to it, because an empty value is replaced
         * there and stored.
         */
        private String treatTime;
        private String treatUserId;
        private String voucherNo;

        public String getAppointId() {
            return appointId;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getCardType() {
            return cardType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDepartId() {
            return departId;
        }

        public String getDepartName() {
            return departName;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getExpert() {
            return expert;
        }

        public String getFamilyId() {
            // Gives "" for any value StringUtils2.isEmpty flags, so callers receive "" rather than
            // the stored empty value.
            if (StringUtils2.isEmpty(familyId)) {
                return "";
            }
            return familyId;
        }

        public String getHospId() {
            return hospId;
        }

        public String getHospName() {
            return hospName;
        }

        public String getId() {
            return id;
        }

        public String getIdNo() {
            return idNo;
        }

        public String getIdType() {
            return idType;
        }

        public String getIsCost() {
            return isCost;
        }

        public String getMerchId() {
            return merchId;
        }

        public String getName() {
            return name;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getOrderUserId() {
            return orderUserId;
        }

        public String getOrderUserName() {
            return orderUserName;
        }

        public String getPatientId() {
			return patientId;
        }

        public String getPatientName() {
			return patientName;
        }

        public String getPhone() {
            if (StringUtils2.isEmpty(phone)) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            int length = phone.length();

            // Only numbers longer than six characters are masked: the first three and last three
            // characters are kept around five asterisks. "12345678901" becomes "123*****901". A
            // 7-character "1234567" becomes "123*****567", longer than the input because the
            // asterisk count is fixed. Six or fewer characters are returned in full.
            if (length > 6) {
                return builder.append(phone.substring(0, 3))
                        .append("*****")
                        .append(phone.substring(length - 3, length))
                        .toString();
            }
            return phone;
        }

        public String getRegFee() {
            return regFee;
        }

        public String getRegId() {
            return regId;
        }

        public String getRegNo() {
            return regNo;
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

        public String getSex() {
            return sex;
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getSourceTime() {
            return sourceTime;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Maps the status code to a label. The table used is chosen by the current mode
         * (AppointmentConstants.BOOK_VALUE: bookings or registrations), not by anything on this
         * record. The same code reads differently in the two tables: "3" is 已取消 in one and 已退号
         * in the other. An empty status, or a code absent from the chosen table, gives "".
         */
        public String getStatusText() {
            if (StringUtils2.isEmpty(status)) {
                return "";
            }
            // The comparison uses no field of this record, so at any one moment every record is
            // labeled from the same table. A change of BOOK_VALUE between calls changes the label
            // returned for an unchanged status.
            if(AppointmentConstants.ACTION_BOOK.equals(AppointmentConstants.BOOK_VALUE)){
                // Booking table: codes "0", "2" and "5" have no case here and fall through to the
                // final "". For example, status "5" reads 已就诊 only in the other mode.
                switch (status) {
                    case "1":
                        return  "已预约";
                    case "7":
                        return "已挂号";
                    case "3":
                        return "已取消";
                    case "4":
                        return "已过期";
                }
            }else {

                // 0:未结算, 1:未就诊, 2:结算中, 3:已退号, 4:已过期, 5:已就诊
                switch (status) {
                    // Registration table: "7", which reads 已挂号 in booking mode, has no case here
                    // and yields "". Code "4" gives 已过期 in both tables.
                    case "4":
                        return "已过期";
                    case "0":
                        return "未结算";
                    case "1":
                        return "未就诊";
                    case "3":
                        return "已退号";
                    case "5":
                        return "已就诊";
                    case "2":
                        return "结算中";
                }
            }

            return "";
        }

        public String getTreatTime() {
            if (StringUtils2.isEmpty(treatTime)) {
                // When StringUtils2.isEmpty flags the value, DateUtils.formatNow's result under
                // the yyyyMMdd pattern (eight digits: year, month, day) is written into the field
                // itself, not just returned. Later calls therefore return that stored value
                // without formatting again. A new SimpleDateFormat is built on each such call
                // because instances are not safe to share between threads.
                treatTime = DateUtils.formatNow(
                        new SimpleDateFormat("yyyyMMdd", Locale.CHINA)
                );
            }
            return treatTime;
        }

        public String getTreatUserId() {
            return treatUserId;
        }

        public String getVoucherNo() {
            return voucherNo;
        }

        /**
         * True only for the exact string "1"; null, "", "0" or another spelling such as "true" all
         * give false.
         */
        public boolean isCost() {
            return "1".equals(isCost);
        }

        public void setAppointId(String appointId) {
            this.appointId = appointId;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDepartId(String departId) {
            this.departId = departId;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public void setExpert(String expert) {
            this.expert = expert;
        }

        public void setFamilyId(String familyId) {
            this.familyId = familyId;
        }

        public void setHospId(String hospId) {
            this.hospId = hospId;
        }

        public void setHospName(String hospName) {
            this.hospName = hospName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        public void setIdType(String idType) {
            this.idType = idType;
        }

        public void setIsCost(String isCost) {
            this.isCost = isCost;
        }

        public void setMerchId(String merchId) {
            this.merchId = merchId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setOrderUserId(String orderUserId) {
            this.orderUserId = orderUserId;
        }

        public void setOrderUserName(String orderUserName) {
            this.orderUserName = orderUserName;
        }

        public void setPatientId(String patientId) {
			this.patientId = patientId;
        }

        public void setPatientName(String patientName) {
			this.patientName = patientName;
        }

        /**
         * Takes the full number; masking is applied on each read through getPhone, not here.
         */
        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRegFee(String regFee) {
            this.regFee = regFee;
        }

        public void setRegId(String regId) {
            this.regId = regId;
        }

        public void setRegNo(String regNo) {
            this.regNo = regNo;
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

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public void setSourceTime(String sourceTime) {
            this.sourceTime = sourceTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * An empty value set here does not survive a read, because the next getTreatTime call
         * replaces it with the formatted current date.
         */
        public void setTreatTime(String treatTime) {
            this.treatTime = treatTime;
        }

        public void setTreatUserId(String treatUserId) {
            this.treatUserId = treatUserId;
        }

        public void setVoucherNo(String voucherNo) {
            this.voucherNo = voucherNo;
        }
    }

}
