/*
 * Plain data holder for one relationship option received from the server. It has a getter and a
 * setter for each field and no logic of its own.
 */
package com.taltalio.healthlinyi.family.bean;

import com.taltalio.healthlinyi.base.BaseBean;

/**
 * Describe：亲属关系
 */
public class FamilyRelation extends BaseBean {
    /**
     * relationId  关系id
     * relationName 关系名称
     * relationType 关系类型
     * isRecommend  是否推荐
     * fromHonorific 发起人称呼
     * fromHonorificCode 发起人称呼编码
     * toHonorific 接收人称呼
     * toHonorificCode 接收人称呼编码
     */
    private String relationId;
    private String relationName;
    private String relationType;
    /**
     * Kept as a String rather than a boolean, and nothing here converts it.
     */
    private String isRecommend;
    private String fromHonorific;
    private String fromHonorificCode;
    /**
     * The modify activity shows this value as the new relation text once a relation is picked.
     */
    private String toHonorific;
    private String toHonorificCode;

    public String getFromHonorific() {
        return fromHonorific;
    }

    public String getFromHonorificCode() {
        return fromHonorificCode;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    /**
     * Sent by the modify activity as the relationId field of the modify request.
     */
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

    public void setFromHonorific(String fromHonorific) {
        this.fromHonorific = fromHonorific;
    }

    public void setFromHonorificCode(String fromHonorificCode) {
        this.fromHonorificCode = fromHonorificCode;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public void setToHonorific(String toHonorific) {
        this.toHonorific = toHonorific;
    }

    public void setToHonorificCode(String toHonorificCode) {
        this.toHonorificCode = toHonorificCode;
    }
}
