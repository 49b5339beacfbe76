/*
 * Read-only order number and pay status, both text. Nothing here sets them, so a deserializer
 * fills them, and a missing one reads as null.
 */
package com.taltalio.healthlinyi.home.bean;

import java.io.Serializable;

/** The state of a settlement pay order. */
public class PayInsuranceOrderResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderNo;
    private String payStatus;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayStatus() {
        return payStatus;
    }
}
