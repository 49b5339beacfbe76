package com.taltalio.paysdk;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.taltalio.paysdk.callback.PayCallback;
import com.taltalio.paysdk.callback.PayResponse;
import com.taltalio.smartguidance.GuidancePayTestBase;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;

/**
 * Shared steps of the pay-module tests: a top-up order of the logged-in user made on the stand-in
 * (portal.app.charge, as the top-up screen makes it), a host screen for the module's calls that no
 * app screen makes, and a callback that keeps what it is told.
 */
public abstract class PayTestBase extends GuidancePayTestBase {

    /** Keeps the result of one payment. */
    protected static class Result implements PayCallback {
        final AtomicReference<PayResponse> resp = new AtomicReference<>();
        int calls;

        @Override
        public void payResp(PayResponse r) {
            calls++;
            resp.set(r);
        }

        PayResponse await() {
            waitFor("the pay result", () -> resp.get() != null);
            return resp.get();
        }
    }

    /** A top-up of 50 yuan at 临沂市人民医院 through channel; returns the order (chargeNo, chargeAmt, ...). */
    protected static JSONObject newCharge(String channel) {
        login();
        Map<String, String> params = new HashMap<>();
        params.put("merchId", "3713010003");
        params.put("chargeType", "01");
        params.put("money", "50");
        params.put("channel", channel);
        params.put("familyId", "");
        params.put("medicalCardId", "");
        XBaseResponse response = call("portal.app.charge", params);
        if (!"000000".equals(response.getRespCode())) {
            throw new AssertionError("portal.app.charge: " + response.getRespMsg());
        }
        return JSON.parseObject(JSON.toJSONString(response.getParam()));
    }

    /** A plain screen to call the module from. */
    protected static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Launches of the module within a second of the last one are dropped (PayManager.busy). */
    protected static void afterTheLastLaunch() {
        pause(1100);
    }

    /**
     * After payByChannel (the cashier's pay button too): the main thread, where the cashier's
     * answer is handled, is held for a second, as with a cashier slower to answer.
     */
    protected static void answerAfterTheLaunch() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
