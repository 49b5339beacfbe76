/*
 * Holds the wallet reply: available balance, balance, a pay-password flag and the account id, all
 * as text. Only cipherFlag has a setter, so it is the one field that can change after the reply is
 * read.
 */
package com.taltalio.healthlinyi.home.bean;

import java.io.Serializable;

/** The wallet (UPP) account: balance and whether a pay password is set (cipherFlag "1"/"0"). */
public class UppInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String availableBalance;
    private String balance;
    private String cipherFlag;
    private String uppUserId;

    public String getAvailableBalance() {
        return availableBalance;
    }

    public String getBalance() {
        return balance;
    }

    public String getCipherFlag() {
        return cipherFlag;
    }

    public void setCipherFlag(String cipherFlag) {
        this.cipherFlag = cipherFlag;
    }

    public String getUppUserId() {
        return uppUserId;
    }
}
