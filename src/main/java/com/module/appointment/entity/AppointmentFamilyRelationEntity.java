/*
 * Serializable description of one relation: its id and name, the honorific and honorific code for
 * the from side and the to side, a relation type and a recommend flag, all held as Strings. It has
 * only accessors and a toString, and every setter trims its input.
 */
package com.module.appointment.entity;

import java.io.Serializable;

public class AppointmentFamilyRelationEntity implements Serializable {
    /**
     * Fixed at 1. Serialization checks it when reading, so it must match for stored instances to
     * load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 主键id(关系表主键)
     */
    private String relationId;

    /**
     * 关系名称
     */
    private String relationName;

    /**
     * from关系称谓编码
     */
    private String fromHonorificCode;

    /**
     * from关系称谓
     */
    private String fromHonorific;

    /**
     * to关系称谓编码
     */
    private String toHonorificCode;

    /**
     * to关系称谓
     */
    private String toHonorific;

    /**
     * 关系类型
     */
    private String relationType;

    /**
     * 是否常用关系
     */
    private String isRecommend;

    public String getFromHonorific() {
        return fromHonorific;
    }

    public String getFromHonorificCode() {
        return fromHonorificCode;
    }

    /**
     * Returns the flag as stored text; no boolean view of it is provided, so callers compare the
     * String themselves.
     */
    public String getIsRecommend() {
        return isRecommend;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getRelationName() {
        return relationName;
    }

    public String getRelationType() {
        return relationType;
    }

    public String getToHonorific() {
        return toHonorific;
    }

    public String getToHonorificCode() {
        return toHonorificCode;
    }

    /**
     * Each setter here trims surrounding whitespace and leaves null as null, so " 01 " becomes
     * "01". A whitespace-only value becomes an empty string.
     */
    public void setFromHonorific(String fromHonorific) {
        this.fromHonorific = fromHonorific == null ? null : fromHonorific.trim();
    }

    public void setFromHonorificCode(String fromHonorificCode) {
        this.fromHonorificCode = fromHonorificCode == null ? null : fromHonorificCode.trim();
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend == null ? null : isRecommend.trim();
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId == null ? null : relationId.trim();
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName == null ? null : relationName.trim();
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType == null ? null : relationType.trim();
    }

    public void setToHonorific(String toHonorific) {
        this.toHonorific = toHonorific == null ? null : toHonorific.trim();
    }

    public void setToHonorificCode(String toHonorificCode) {
        this.toHonorificCode = toHonorificCode == null ? null : toHonorificCode.trim();
    }

    /**
     * Lists the fields in declaration order after the class name. hashCode is not overridden, so
     * the Hash part is Object's identity hash, and two instances with equal content print
     * different values.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        sb.append("Hash = ").append(hashCode());
        sb.append(", relationId=").append(relationId);
        sb.append(", relationName=").append(relationName);
        sb.append(", fromHonorificCode=").append(fromHonorificCode);
        sb.append(", fromHonorific=").append(fromHonorific);
        sb.append(", toHonorificCode=").append(toHonorificCode);
        sb.append(", toHonorific=").append(toHonorific);
        sb.append(", relationType=").append(relationType);
        sb.append(", isRecommend=").append(isRecommend);
        sb.append(", serialVersionUID=").append(serialVersionUID);
        sb.append("]");
        return sb.toString();
    }
}
