package com.taltalio.paysdk.bean;

/**
 * Reply of op.send.sendsms: the number of the SMS sent, which the charge request quotes.
 */
public class SmsSendResponse {
    private String smsNo;

    public String getSmsNo() {
        return smsNo;
    }
}
