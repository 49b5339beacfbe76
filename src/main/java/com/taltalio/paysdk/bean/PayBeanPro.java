package com.taltalio.paysdk.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cashier's reply to a pay confirmation: {status: "SUCCESS" | "ERROR", result}. On SUCCESS
 * result is the order to pay (a PayBean); on ERROR it is the server's message.
 */
public class PayBeanPro {
    private String status;
    private PayBean result;

    /** Reads status and, when result is an object, the PayBean in it; bad JSON leaves both null. */
    public void parseFromJson(String json) {
        try {
            JSONObject o = new JSONObject(json);
            status = o.optString("status", null);
            JSONObject r = o.optJSONObject("result");
            if (r != null) {
                result = new PayBean();
                result.read(r);
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    public String getStatus() {
        return status;
    }

    public PayBean getResult() {
        return result;
    }
}
