/*
 * Holds one hospital admission record for a patient: identity, contacts, room and bed, doctors,
 * dates and running cost figures. All of these are strings except the needGetFeeList flag. It
 * extends BaseBean and only stores values: every getter returns the field as set and every setter
 * assigns without checks, so numbers, dates and codes reach callers as unparsed text.
 * needGetFeeList is a primitive boolean and reads false when never set, whereas the String fields
 * read null.
 */
package com.taltalio.healthlinyi.guide.bean;

import com.taltalio.healthlinyi.base.BaseBean;

public class InRecord extends BaseBean {

    /**
     * idNo	身份证号	String
     * status	状态	String
     * operator	经办人	String
     * inTreatNo	住院流水号	String
     * totalFee	总费用	String
     * comeHospTime	入院时间	String
     * costIncurredTotalAmount	住院费用	String
     * patientId	患者ID	String
     * contactsRelation	联系人关系	String
     * contactsName	联系人	String
     * checkEndTime	入院时间	String
     * patientBirth	患者生日	String
     * inTreatDoctorId	住院医生代码	String
     * medicareReimAmount	可医保报销金额	String
     * address	现住住址	String
     * bedDays	住院天数	String
     * cardNo	就诊卡号	String
     * doctorId	住院医生代码	String
     * doctorName	医生姓名	String
     * caseNo	病历号	String
     * patientName	姓名	String
     * roomNo	病房号	String
     * balance	当前余额	String
     * feeTime	计算时间	String
     * needGetFeeList	前端精算	boolean
     * patientSex	性别代码	String
     * checkStartTime	入院时间	String
     * patientArea	所在区域	String
     * inTreatDoctorName	住院医生名称	String
     * phone	联系电话	String
     * costIncurredAmount	离院费用	String
     * offerAmount	减免费用	String
     * leaveHospTime	出院时间	String
     * preAmountAccuRecharge	累计预充值	String
     * feeType	费用种类	String
     * bedNo	床位代码	String
     */

    private String address;
    /**
     * balance and the other amounts are text; a value such as "-20.00" is kept as given, with no
     * sign or range check.
     */
    private String balance;
    /**
     * bedDays is a string, so "10" sorts before "9" as text; parse it before comparing or summing.
     */
    private String bedDays;
    private String bedNo;
    private String cardNo;
    private String caseNo;
    private String checkEndTime;
    /**
     * checkStartTime, checkEndTime and comeHospTime are separate fields, with no ordering enforced
     * between them or against leaveHospTime.
     */
    private String checkStartTime;
    private String comeHospTime;
    private String contactsName;
    /**
     * contactsPhone, departId, departName and id have no entry in the table above, but they are
     * stored and exposed in the same way as the rest.
     */
    private String contactsPhone;
    private String contactsRelation;
    private String costIncurredAmount;
    private String costIncurredTotalAmount;
    private String departId;
    private String departName;
    /**
     * doctorId/doctorName and inTreatDoctorId/inTreatDoctorName are two independent pairs; setting
     * one pair never fills the other.
     */
    private String doctorId;
    private String doctorName;
    private String feeTime;
    private String feeType;
    /**
     * id is a separate string from patientId, inTreatNo and caseNo; none of them is derived from
     * the others here.
     */
    private String id;
    private String idNo;
    private String inTreatDoctorId;
    private String inTreatDoctorName;
    private String inTreatNo;
    private String leaveHospTime;
    private String medicareReimAmount;
    private String offerAmount;
    private String operator;
    private String patientArea;
    private String patientBirth;
    private String patientId;
    private String patientName;
    /**
     * patientSex holds a code as text; no mapping to a label exists in this class.
     */
    private String patientSex;
    private String phone;
    private String preAmountAccuRecharge;
    private String roomNo;
    private String status;
    private String totalFee;
    /**
     * Primitive, so an unset value reads false and an unknown state cannot be represented, unlike
     * the null available to the String fields.
     */
    private boolean needGetFeeList;//是否前端精算

    /**
     * Getters return each field unchanged, including null for any String never set.
     */
    public String getAddress() {
        return address;
    }

    public String getBalance() {
        return balance;
    }

    public String getBedDays() {
        return bedDays;
    }

    public String getBedNo() {
        return bedNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public String getCheckEndTime() {
        return checkEndTime;
    }

    public String getCheckStartTime() {
        return checkStartTime;
    }

    public String getComeHospTime() {
        return comeHospTime;
    }

    public String getContactsName() {
        return contactsName;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public String getContactsRelation() {
        return contactsRelation;
    }

    public String getCostIncurredAmount() {
        return costIncurredAmount;
    }

    public String getCostIncurredTotalAmount() {
        return costIncurredTotalAmount;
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

    public String getFeeTime() {
        return feeTime;
    }

    public String getFeeType() {
        return feeType;
    }

    public String getId() {
        return id;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getInTreatDoctorId() {
        return inTreatDoctorId;
    }

    public String getInTreatDoctorName() {
        return inTreatDoctorName;
    }

    public String getInTreatNo() {
        return inTreatNo;
    }

    public String getLeaveHospTime() {
        return leaveHospTime;
    }

    public String getMedicareReimAmount() {
        return medicareReimAmount;
    }

    public String getOfferAmount() {
        return offerAmount;
    }

    public String getOperator() {
        return operator;
    }

    public String getPatientArea() {
        return patientArea;
    }

    public String getPatientBirth() {
        return patientBirth;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public String getPhone() {
        return phone;
    }

    public String getPreAmountAccuRecharge() {
        return preAmountAccuRecharge;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalFee() {
        return totalFee;
    }

    /**
     * The boolean getter uses the is-prefix form rather than get, so tooling that follows
     * JavaBeans naming sees the property as needGetFeeList.
     */
    public boolean isNeedGetFeeList() {
        return needGetFeeList;
    }

    /**
     * Setters assign the argument with no validation; passing null clears a String field.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBedDays(String bedDays) {
        this.bedDays = bedDays;
    }

    public void setBedNo(String bedNo) {
        this.bedNo = bedNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    /**
     * Setting one admission-time field leaves the other time fields as they were.
     */
    public void setCheckEndTime(String checkEndTime) {
        this.checkEndTime = checkEndTime;
    }

    public void setCheckStartTime(String checkStartTime) {
        this.checkStartTime = checkStartTime;
    }

    public void setComeHospTime(String comeHospTime) {
        this.comeHospTime = comeHospTime;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }

    public void setContactsRelation(String contactsRelation) {
        this.contactsRelation = contactsRelation;
    }

    public void setCostIncurredAmount(String costIncurredAmount) {
        this.costIncurredAmount = costIncurredAmount;
    }

    /**
     * costIncurredTotalAmount is stored on its own; it is never recomputed from
     * costIncurredAmount, offerAmount or any other field.
     */
    public void setCostIncurredTotalAmount(String costIncurredTotalAmount) {
        this.costIncurredTotalAmount = costIncurredTotalAmount;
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

    public void setFeeTime(String feeTime) {
        this.feeTime = feeTime;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setInTreatDoctorId(String inTreatDoctorId) {
        this.inTreatDoctorId = inTreatDoctorId;
    }

    public void setInTreatDoctorName(String inTreatDoctorName) {
        this.inTreatDoctorName = inTreatDoctorName;
    }

    public void setInTreatNo(String inTreatNo) {
        this.inTreatNo = inTreatNo;
    }

    public void setLeaveHospTime(String leaveHospTime) {
        this.leaveHospTime = leaveHospTime;
    }

    /**
     * medicareReimAmount is kept as text; nothing here checks it against totalFee or
     * costIncurredTotalAmount.
     */
    public void setMedicareReimAmount(String medicareReimAmount) {
        this.medicareReimAmount = medicareReimAmount;
    }

    /**
     * Takes a primitive, so null cannot be passed; a Boolean from elsewhere must be unboxed first,
     * which throws NullPointerException if it is null.
     */
    public void setNeedGetFeeList(boolean needGetFeeList) {
        this.needGetFeeList = needGetFeeList;
    }

    public void setOfferAmount(String offerAmount) {
        this.offerAmount = offerAmount;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPatientArea(String patientArea) {
        this.patientArea = patientArea;
    }

    public void setPatientBirth(String patientBirth) {
        this.patientBirth = patientBirth;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * preAmountAccuRecharge and balance are independent; a recharge is not reflected in balance by
     * this class.
     */
    public void setPreAmountAccuRecharge(String preAmountAccuRecharge) {
        this.preAmountAccuRecharge = preAmountAccuRecharge;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    /**
     * status is free text; no fixed set of states is checked, so any value is stored.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Last setter; totalFee is stored as given and is not recomputed from the other cost fields.
     */
    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }
}
