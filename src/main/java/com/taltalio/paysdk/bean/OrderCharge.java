package com.taltalio.paysdk.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One charge of the cashier: number, amount in yuan, state ("1" awaiting payment, "0" paid,
 * "2" closed), the paying app's name and what is paid for.
 */
public class OrderCharge implements Serializable {
    private String chargeNo;
    private String chargeAmt;
    private String chargeStat;
    private String appName;
    private String chargeName;

    static OrderCharge from(JSONObject o) {
        OrderCharge c = new OrderCharge();
        c.chargeNo = text(o, "chargeNo");
        c.chargeAmt = text(o, "chargeAmt");
        c.chargeStat = text(o, "chargeStat");
        c.appName = text(o, "appName");
        c.chargeName = text(o, "chargeName");
        return c;
    }

    private static String text(JSONObject o, String key) {
        return o.isNull(key) ? null : o.optString(key, null);
    }

    public String getChargeNo() {
        return chargeNo;
    }

    public String getChargeAmt() {
        return chargeAmt;
    }

    public String getChargeStat() {
        return chargeStat;
    }

    public String getAppName() {
        return appName;
    }

    public String getChargeName() {
        return chargeName;
    }
}
