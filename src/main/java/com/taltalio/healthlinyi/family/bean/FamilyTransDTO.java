/*
 * Plain data holder for one payment transaction record. It holds the order identifiers and status,
 * the two cards involved, the amount, and the phone, family id and user id. Every field is a
 * mutable String except isSelf, and no method validates or converts any value.
 */
package com.taltalio.healthlinyi.family.bean;

import com.taltalio.healthlinyi.base.bean.BaseDTO;

/**
 * Describe：收款记录表
 */

public class FamilyTransDTO extends BaseDTO {

    /**
     * transNo and orderNo are opaque Strings, and no format is enforced on either.
     */
    private String transNo;//	交易流水号
    private String orderStatus;//	订单状态
    private String orderResc;//	订单返回信息
    /**
     * Stored as raw text, with no date parsing or format check.
     */
    private String orderTime;//	下单时间
    private String orderType;//	订单类型
    private String tradeChannel;//	订单交易方式
    private String toCardId;//	本方付款卡卡ID
    private String toCardNo;//	本方付款卡账号
    private String toCardName;//	本方付款卡户名
    private String fromCardId;//	集团接受卡ID
    private String fromCardNo;//	集团接受卡账号
    private String fromCardName;//	集团接受卡户名
    /**
     * Kept as text and never parsed here, so its format and units are whatever the sender
     * supplied.
     */
    private String money;//	支付金额
    private String remark;//	备注

    private String phone;//	手机号
    private String familyId;//	家人id
    private String userId;//	用户id
    private String orderNo;//	商户订单号

    /**
     * The only field that is not a String. It is false until setSelf is called.
     */
    private boolean isSelf;

    public String getFamilyId() {
        return familyId;
    }

    public String getFromCardId() {
        return fromCardId;
    }

    public String getFromCardName() {
        return fromCardName;
    }

    public String getFromCardNo() {
        return fromCardNo;
    }

    public String getMoney() {
        return money;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderResc() {
        return orderResc;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPhone() {
        return phone;
    }

    public String getRemark() {
        return remark;
    }

    public String getToCardId() {
        return toCardId;
    }

    public String getToCardName() {
        return toCardName;
    }

    public String getToCardNo() {
        return toCardNo;
    }

    public String getTradeChannel() {
        return tradeChannel;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Under JavaBeans naming, this getter and setSelf form a boolean property called self, not
     * isSelf.
     */
    public boolean isSelf() {
        return isSelf;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setFromCardId(String fromCardId) {
        this.fromCardId = fromCardId;
    }

    public void setFromCardName(String fromCardName) {
        this.fromCardName = fromCardName;
    }

    public void setFromCardNo(String fromCardNo) {
        this.fromCardNo = fromCardNo;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderResc(String orderResc) {
        this.orderResc = orderResc;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public void setToCardId(String toCardId) {
        this.toCardId = toCardId;
    }

    public void setToCardName(String toCardName) {
        this.toCardName = toCardName;
    }

    public void setToCardNo(String toCardNo) {
        this.toCardNo = toCardNo;
    }

    public void setTradeChannel(String tradeChannel) {
        this.tradeChannel = tradeChannel;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
