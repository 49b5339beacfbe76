/*
 * Carries two balance figures and a trace number as strings that are set and returned unchanged;
 * nothing here checks that they are numeric, so callers must convert them and handle bad or null
 * values themselves.
 */
package com.taltalio.healthlinyi.home.bean;

import com.taltalio.healthlinyi.base.BaseBean;

public class TransferResult extends BaseBean {

    private String availableBalance;
    private String balance;
    private String traceNo;

    public String getAvailableBalance() {
        return availableBalance;
    }

    public String getBalance() {
        return balance;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }
}
