package com.taltalio.paysdk.bean;

/**
 * Reply of op.trade.charge: status "0" paid, "1" in progress, "2" failed.
 */
public class ChargeResponse {
    private String status;

    public String getStatus() {
        return status;
    }
}
