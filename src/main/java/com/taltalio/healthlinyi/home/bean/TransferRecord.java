/*
 * Holds one record of card, name, sex, order time and trade channel, all as plain strings, read
 * and written only through its getters and setters with no checks. Every value, including
 * orderTime, stays an unparsed string, so any date or format handling is up to the code that reads
 * the record.
 */
package com.taltalio.healthlinyi.home.bean;

import com.taltalio.healthlinyi.base.BaseBean;

public class TransferRecord extends BaseBean {
    private String cardId;
    private String cardNo;
    private String name;
    /**
     * Kept as a raw string, so no parsing or validation is applied here and a badly formed time is
     * stored without error.
     */
    private String orderTime;
    private String sex;
    private String tradeChannel;

    public String getCardId() {
        return cardId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getName() {
        return name;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getSex() {
        return sex;
    }

    public String getTradeChannel() {
        return tradeChannel;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTradeChannel(String tradeChannel) {
        this.tradeChannel = tradeChannel;
    }
}
