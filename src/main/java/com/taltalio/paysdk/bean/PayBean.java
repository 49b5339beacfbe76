package com.taltalio.paysdk.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * An order ready to pay, as the server issues it: the channel (WX_APP, WX_WAP, ALI_APP, ALI_WAP,
 * UP_APP, UP_WEB, UP_WAP, JKT_APP), the charge number and amount, the channel's order string
 * (payInfo: what the channel's app or SDK is given) and, for the web channels, the page to pay on
 * (payUrl).
 */
public class PayBean implements Serializable {
    private String channel;
    private String chargeNo;
    private String chargeAmt;
    private String payInfo;
    private String payUrl;

    /** Reads the fields from the server's JSON; fields that are missing (or bad JSON) stay null. */
    public void parseFromJson(String json) {
        try {
            read(new JSONObject(json));
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    void read(JSONObject o) {
        channel = text(o, "channel");
        chargeNo = text(o, "chargeNo");
        chargeAmt = text(o, "chargeAmt");
        payInfo = text(o, "payInfo");
        payUrl = text(o, "payUrl");
    }

    private static String text(JSONObject o, String key) {
        return o.isNull(key) ? null : o.optString(key, null);
    }

    public String getChannel() {
        return channel;
    }

    public String getChargeNo() {
        return chargeNo;
    }

    public String getChargeAmt() {
        return chargeAmt;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public String getPayUrl() {
        return payUrl;
    }
}
