package com.taltalio.paysdk.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * The cashier's order lookup (/cashier/info): {status: "SUCCESS" | "ERROR", result: {charge}}.
 * On ERROR result is the server's message, and getResult() stays null.
 */
public class Order implements Serializable {
    private String status;
    private Result result;

    /** Reads the reply; bad JSON leaves status and result null. */
    public void parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            status = o.optString("status", null);
            JSONObject r = o.optJSONObject("result");
            if (r != null) {
                result = new Result();
                JSONObject c = r.optJSONObject("charge");
                if (c != null) {
                    result.charge = OrderCharge.from(c);
                }
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    public String getStatus() {
        return status;
    }

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {
        private OrderCharge charge;

        public OrderCharge getCharge() {
            return charge;
        }
    }
}
