/*
 * Holds one certificate record of identity, bank card, phone and audit details as strings, and
 * implements Serializable so instances can be serialized. Every setter trims whitespace from both
 * ends and lets null through, so values set through the setters never keep leading or trailing
 * blanks. Getters return the stored values unchanged, and toString prints every field.
 * Deserialization writes the fields directly without calling the setters, so it does not trim.
 */
package com.taltalio.healthlinyi.home.bean;

import java.io.Serializable;

/**
 * Only Serializable is implemented and equals and hashCode are not overridden, so two instances
 * with equal fields are still distinct in hash-based collections and show different hashes in
 * toString.
 */
public class UserCert implements Serializable {
    /**
     * ID
     */
    private String certId;

    /**
     * 关联号ID
     */
    private String linkId;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 在线注册手机号
     */
    private String onlinePhone;

    /**
     * 姓名
     */
    private String certName;

    /**
     * 证书申请方式
     */
    private String certWay;

    /**
     * 证书等级
     */
    private String certLevel;

    /**
     * 身份证号
     */
    private String idNo;

    /**
     * 身份证有效截止日期
     */
    private String idValidDate;

    /**
     * 银行卡号
     */
    private String bankCert;

    /**
     * 银行卡开户名
     */
    private String bankCertName;

    /**
     * 银行卡开户银行
     */
    private String bankCertAdd;

    /**
     * 银行发行卡号
     */
    private String bankCertCardno;

    /**
     * 银行卡备注
     */
    private String bankCertNote;

    /**
     * 银行卡有效期
     */
    private String bankValidDate;

    /**
     * 手机号
     */
    private String mobilePhone;

    /**
     * 证书状态
     */
    private String certState;

    /**
     * 证书申请日期
     */
    private String certDate;

    /**
     * 证书申请时间
     */
    private String certTime;

    /**
     * 证书信息描述
     */
    private String note;

    /**
     * 家庭成员证书申请人ID
     */
    private String familyId;

    /**
     * 审核人ID
     */
    private String auditId;

    /**
     * 审核人姓名
     */
    private String auditName;

    /**
     * 证书审核日期
     */
    private String auditDate;

    /**
     * 证书审核时间
     */
    private String auditTime;

    /**
     * 证书审核内容/备注
     */
    private String auditNote;

    /**
     * 审核图片
     */
    private String auditPicUrl;

    /**
     * 用户认证ID
     */
    private String userAuthId;

    /**
     * Fixed at 1, so the serialization check uses this value instead of a hash computed from the
     * class; changing it makes instances serialized under the old value fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Getters return the stored value as is, because the setters already trimmed it and nothing
     * more is done on read.
     */
    public String getCertId() {
        return certId;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getUserId() {
        return userId;
    }

    public String getOnlinePhone() {
        return onlinePhone;
    }

    public String getCertName() {
        return certName;
    }

    public String getCertWay() {
        return certWay;
    }

    public String getCertLevel() {
        return certLevel;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getIdValidDate() {
        return idValidDate;
    }

    public String getBankCert() {
        return bankCert;
    }

    public String getBankCertName() {
        return bankCertName;
    }

    public String getBankCertAdd() {
        return bankCertAdd;
    }

    public String getBankCertCardno() {
        return bankCertCardno;
    }

    public String getBankCertNote() {
        return bankCertNote;
    }

    public String getBankValidDate() {
        return bankValidDate;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getCertState() {
        return certState;
    }

    public String getCertDate() {
        return certDate;
    }

    public String getCertTime() {
        return certTime;
    }

    public String getNote() {
        return note;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getAuditId() {
        return auditId;
    }

    public String getAuditName() {
        return auditName;
    }

    public String getAuditDate() {
        return auditDate;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public String getAuditNote() {
        return auditNote;
    }

    public String getAuditPicUrl() {
        return auditPicUrl;
    }

    public String getUserAuthId() {
        return userAuthId;
    }

    /**
     * Trims before storing and keeps null as null, so "  123 " is stored as "123" and a string of
     * only spaces becomes an empty string, not null.
     */
    public void setCertId(String certId) {
        this.certId = certId == null ? null : certId.trim();
    }

    /**
     * Follows the same trim-or-null rule as every setter in this class, so comparisons against
     * stored IDs are not thrown off by stray whitespace at the ends.
     */
    public void setLinkId(String linkId) {
        this.linkId = linkId == null ? null : linkId.trim();
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? null : userId.trim();
    }

    public void setOnlinePhone(String onlinePhone) {
        this.onlinePhone = onlinePhone == null ? null : onlinePhone.trim();
    }

    /**
     * Only the ends are trimmed, so spaces inside a name are kept.
     */
    public void setCertName(String certName) {
        this.certName = certName == null ? null : certName.trim();
    }

    public void setCertWay(String certWay) {
        this.certWay = certWay == null ? null : certWay.trim();
    }

    public void setCertLevel(String certLevel) {
        this.certLevel = certLevel == null ? null : certLevel.trim();
    }

    /**
     * Because of the trim, an ID number given with a trailing space is stored the same as one
     * given without it, while inner spaces stay because trim strips only the ends.
     */
    public void setIdNo(String idNo) {
        this.idNo = idNo == null ? null : idNo.trim();
    }

    public void setIdValidDate(String idValidDate) {
        this.idValidDate = idValidDate == null ? null : idValidDate.trim();
    }

    /**
     * String.trim removes only leading and trailing characters at or below the space character, so
     * spaces between the digit groups of a card number remain.
     */
    public void setBankCert(String bankCert) {
        this.bankCert = bankCert == null ? null : bankCert.trim();
    }

    public void setBankCertName(String bankCertName) {
        this.bankCertName = bankCertName == null ? null : bankCertName.trim();
    }

    public void setBankCertAdd(String bankCertAdd) {
        this.bankCertAdd = bankCertAdd == null ? null : bankCertAdd.trim();
    }

    public void setBankCertCardno(String bankCertCardno) {
        this.bankCertCardno = bankCertCardno == null ? null : bankCertCardno.trim();
    }

    public void setBankCertNote(String bankCertNote) {
        this.bankCertNote = bankCertNote == null ? null : bankCertNote.trim();
    }

    public void setBankValidDate(String bankValidDate) {
        this.bankValidDate = bankValidDate == null ? null : bankValidDate.trim();
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone == null ? null : mobilePhone.trim();
    }

    /**
     * The state is stored as a trimmed string and is not checked against any fixed set of values,
     * so any text is accepted.
     */
    public void setCertState(String certState) {
        this.certState = certState == null ? null : certState.trim();
    }

    /**
     * Date and time are kept as separate trimmed strings and neither is parsed, so an invalid date
     * is stored without error.
     */
    public void setCertDate(String certDate) {
        this.certDate = certDate == null ? null : certDate.trim();
    }

    public void setCertTime(String certTime) {
        this.certTime = certTime == null ? null : certTime.trim();
    }

    public void setNote(String note) {
        this.note = note == null ? null : note.trim();
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId == null ? null : familyId.trim();
    }

    /**
     * The audit fields follow the same trim-or-null rule, and nothing here requires them to be set
     * together.
     */
    public void setAuditId(String auditId) {
        this.auditId = auditId == null ? null : auditId.trim();
    }

    public void setAuditName(String auditName) {
        this.auditName = auditName == null ? null : auditName.trim();
    }

    public void setAuditDate(String auditDate) {
        this.auditDate = auditDate == null ? null : auditDate.trim();
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime == null ? null : auditTime.trim();
    }

    public void setAuditNote(String auditNote) {
        this.auditNote = auditNote == null ? null : auditNote.trim();
    }

    /**
     * Trimmed like the rest, and the string is not checked to be a well-formed URL.
     */
    public void setAuditPicUrl(String auditPicUrl) {
        this.auditPicUrl = auditPicUrl == null ? null : auditPicUrl.trim();
    }

    /**
     * Trimmed like the rest, so a blank value becomes an empty string, which callers that test for
     * null will see as present.
     */
    public void setUserAuthId(String userAuthId) {
        this.userAuthId = userAuthId == null ? null : userAuthId.trim();
    }

    /**
     * Builds the text by string concatenation, so null fields print as "null", and hashCode is
     * Object's identity hash because it is not overridden.
     */
    @Override
    public String toString() {
        // Lists every instance field in declaration order plus the static serialVersionUID, so a
        // field added to the class must also be added here or it will not appear in the output.
        return getClass().getSimpleName() + " [Hash = " + hashCode() + ", certId=" + certId + ", linkId=" + linkId
                + ", userId=" + userId + ", onlinePhone=" + onlinePhone + ", certName=" + certName + ", certWay="
                + certWay + ", certLevel=" + certLevel + ", idNo=" + idNo + ", idValidDate=" + idValidDate
                + ", bankCert=" + bankCert + ", bankCertName=" + bankCertName + ", bankCertAdd=" + bankCertAdd
                + ", bankCertCardno=" + bankCertCardno + ", bankCertNote=" + bankCertNote + ", bankValidDate="
                + bankValidDate + ", mobilePhone=" + mobilePhone + ", certState=" + certState + ", certDate=" + certDate
                + ", certTime=" + certTime + ", note=" + note + ", familyId=" + familyId + ", auditId=" + auditId
                + ", auditName=" + auditName + ", auditDate=" + auditDate + ", auditTime=" + auditTime + ", auditNote="
                + auditNote + ", auditPicUrl=" + auditPicUrl + ", userAuthId=" + userAuthId + ", serialVersionUID="
                + serialVersionUID + "]";
    }
}
