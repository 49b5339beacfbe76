/*
 * Serializable record of a link between two users. It has a from side and a to side, each with an
 * id, name, jurisdiction and amount, plus the relation id, creation date and time, link state and
 * entrust relation. String setters trim their input, while the Long and BigDecimal setters store
 * values as given. Because it is Serializable, a whole instance can go into a Bundle or Intent
 * extra.
 */
package com.module.appointment.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class AppointmentFamilyEntity implements Serializable {
    /**
     * Fixed at 1. Java serialization compares it when reading, so stored instances load only while
     * this value matches.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 主键id(联系人ID)
     */
    private String familyId;

    /**
     * 联系人ID
     */
    private Long fromUserId;

    /**
     * 联系人名称
     */
    private String fromUserName;

    /**
     * 被联系人ID
     */
    private Long toUserId;

    /**
     * 被联系人名称
     */
    private String toUserName;

    /**
     * 被联系人与联系人关系ID
     */
    private String relationId;

    /**
     * 创建日期
     */
    private String crtDate;

    /**
     * 创建时间
     */
    private String crtTime;

    /**
     * 状态
     */
    private String linkState;

    /**
     * 联系人 统筹单位
     */
    private String fromJurisdiction;

    /**
     * 被联系人 统筹单位
     */
    private String toJurisdiction;

    /**
     * 被联系人类型
     */
    private String relationCertLevel;

    private String relationCertId;

    /**
     * 委托关系
     */
    private String entrustRelation;

    /**
     * 代办人余额
     */
    private BigDecimal fromToAmount;

    /**
     * 被代办人余额
     */
    private BigDecimal toFromAmount;

    private String linkId;

    public String getCrtDate() {
        return crtDate;
    }

    public String getCrtTime() {
        return crtTime;
    }

    public String getEntrustRelation() {
        return entrustRelation;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getFromJurisdiction() {
        return fromJurisdiction;
    }

    /**
     * A BigDecimal keeps the amount exact, with no floating-point rounding; it reads null if it
     * was never set.
     */
    public BigDecimal getFromToAmount() {
        return fromToAmount;
    }

    /**
     * A boxed Long, so a missing id reads back as null rather than 0.
     */
    public Long getFromUserId() {
        return fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getLinkState() {
        return linkState;
    }

    public String getRelationCertId() {
        return relationCertId;
    }

    public String getRelationCertLevel() {
        return relationCertLevel;
    }

    public String getRelationId() {
        return relationId;
    }

    public BigDecimal getToFromAmount() {
        return toFromAmount;
    }

    public String getToJurisdiction() {
        return toJurisdiction;
    }

    /**
     * The same boxed Long type as fromUserId. Compare ids with equals, because == on two Long
     * objects compares references outside the small cached range.
     */
    public Long getToUserId() {
        return toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    /**
     * Each String setter trims surrounding whitespace and keeps null as null, so " 1030 " is
     * stored as "1030". A whitespace-only value becomes an empty string, not null.
     */
    public void setCrtDate(String crtDate) {
        this.crtDate = crtDate == null ? null : crtDate.trim();
    }

    public void setCrtTime(String crtTime) {
        this.crtTime = crtTime == null ? null : crtTime.trim();
    }

    public void setEntrustRelation(String entrustRelation) {
        this.entrustRelation = entrustRelation == null ? null : entrustRelation.trim();
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId == null ? null : familyId.trim();
    }

    public void setFromJurisdiction(String fromJurisdiction) {
        this.fromJurisdiction = fromJurisdiction == null ? null : fromJurisdiction.trim();
    }

    /**
     * Amounts and ids are stored as given, with no trimming or null check.
     */
    public void setFromToAmount(BigDecimal fromToAmount) {
        this.fromToAmount = fromToAmount;
    }

    public void setFromUserId(Long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName == null ? null : fromUserName.trim();
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId == null ? null : linkId.trim();
    }

    public void setLinkState(String linkState) {
        this.linkState = linkState == null ? null : linkState.trim();
    }

    public void setRelationCertId(String relationCertId) {
        this.relationCertId = relationCertId == null ? null : relationCertId.trim();
    }

    public void setRelationCertLevel(String relationCertLevel) {
        this.relationCertLevel = relationCertLevel == null ? null : relationCertLevel.trim();
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId == null ? null : relationId.trim();
    }

    public void setToFromAmount(BigDecimal toFromAmount) {
        this.toFromAmount = toFromAmount;
    }

    public void setToJurisdiction(String toJurisdiction) {
        this.toJurisdiction = toJurisdiction == null ? null : toJurisdiction.trim();
    }

    public void setToUserId(Long toUserId) {
        this.toUserId = toUserId;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName == null ? null : toUserName.trim();
    }

    /**
     * Builds a debug string of every field in declaration order, after the class name. hashCode is
     * not overridden here, so the Hash part is Object's identity hash and differs between two
     * instances with equal fields. serialVersionUID is appended too and is always 1.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        sb.append("Hash = ").append(hashCode());
        sb.append(", familyId=").append(familyId);
        sb.append(", fromUserId=").append(fromUserId);
        sb.append(", fromUserName=").append(fromUserName);
        sb.append(", toUserId=").append(toUserId);
        sb.append(", toUserName=").append(toUserName);
        sb.append(", relationId=").append(relationId);
        sb.append(", crtDate=").append(crtDate);
        sb.append(", crtTime=").append(crtTime);
        sb.append(", linkState=").append(linkState);
        sb.append(", fromJurisdiction=").append(fromJurisdiction);
        sb.append(", toJurisdiction=").append(toJurisdiction);
        sb.append(", relationCertLevel=").append(relationCertLevel);
        sb.append(", relationCertId=").append(relationCertId);
        sb.append(", entrustRelation=").append(entrustRelation);
        sb.append(", fromToAmount=").append(fromToAmount);
        sb.append(", toFromAmount=").append(toFromAmount);
        sb.append(", linkId=").append(linkId);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }
}
