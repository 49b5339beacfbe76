/*
 * Read-only order number, status and prompt, filled by deserialization. All three are Strings, so
 * any status check must compare text, and a field the reply omits reads as null.
 */
package com.taltalio.healthlinyi.home.bean;

import java.io.Serializable;

/** The state of a pay order: orderStatus "1" paid. */
public class PayOrderResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderNo;
    private String orderStatus;
    private String prompt;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPrompt() {
        return prompt;
    }
}
