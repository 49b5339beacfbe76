package com.newland.mtype.module.common.swiper;

/**
 * The card's primary account number as read (masked digits shown as '*') and, where the terminal
 * sends one, the hex of its hash.
 */
public class AccountInfo {
    private final String account;
    private final String accountHash;

    public AccountInfo(String account, String accountHash) {
        this.account = account;
        this.accountHash = accountHash;
    }

    public String getAccount() {
        return account;
    }

    public String getAccountHash() {
        return accountHash;
    }
}
