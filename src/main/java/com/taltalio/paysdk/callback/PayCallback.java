package com.taltalio.paysdk.callback;

/**
 * The caller's end of a payment: payResp is called once per payment, on the main thread, with
 * the outcome (code 9000 paid, 6001 cancelled by the user, other codes a failure).
 */
public interface PayCallback {
    void payResp(PayResponse resp);
}
