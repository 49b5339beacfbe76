package com.taltalio.paysdk.callback;

/**
 * Outcome of a payment: code 9000 paid, 6001 cancelled, 4000 order failed, 6005 bad input,
 * 6006 message from the server, 6008 abnormal order, 6010 already paid, 8888 order error; the
 * message is for the user.
 */
public class PayResponse {
    private final int code;
    private final String message;

    public PayResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
