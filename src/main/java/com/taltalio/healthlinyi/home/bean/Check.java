/*
 * Read-only holder for one bill made of ten strings. The amount and the time are kept as text, so
 * any formatting or arithmetic on them happens in callers.
 */
package com.taltalio.healthlinyi.home.bean;

import java.io.Serializable;

/** A bill (charge order) of a hospital. */
public class Check implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderNo;
    private String orderName;
    private String chargeType;
    /**
     * The time is kept as sent; sort or compare it only after parsing it to a date.
     */
    private String orderTime;
    /**
     * String comparison sorts "10" before "9", so parse the amount before comparing or summing it.
     */
    private String money;
    private String orderStatus;
    private String channelName;
    private String tradeType;
    private String tradeChannel;
    private String operName;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getChargeType() {
        return chargeType;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getMoney() {
        return money;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getTradeChannel() {
        return tradeChannel;
    }

    public String getOperName() {
        return operName;
    }
}
