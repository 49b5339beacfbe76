/*
 * Holds one bound card as read from a reply, with the bank's display data in the nested
 * BankInfoDTO. Every field in both classes is a String with only a getter. To parse bankColor with
 * Color.parseColor, prefix it with '#', for example "1E90FF" becomes "#1E90FF".
 */
package com.taltalio.healthlinyi.mine.bean;

import java.io.Serializable;

/**
 * A bank card bound to the account (portal.app.getBankCardList). defaultCard is "1" for the
 * default card; bankColor is a hex colour without '#'.
 */
public class BankCard implements Serializable {

    private String id;
    private String accountNo;
    private String accountName;
    /**
     * Compared as text: only "1" marks the default card, and null or any other value means it is
     * not the default.
     */
    private String defaultCard;
    /**
     * Null when the reply lacks bank info, so callers must check it before reading bankName or
     * bankColor through it.
     */
    private BankInfoDTO bankInfoDTO;

    public String getId() {
        return id;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getDefaultCard() {
        return defaultCard;
    }

    public BankInfoDTO getBankInfoDTO() {
        return bankInfoDTO;
    }

    public static class BankInfoDTO implements Serializable {
        private String bankName;
        private String bankColor;
        private String logo;
        private String iconUrl;
        private String watermark;
        private String bankPhone;

        public String getBankName() {
            return bankName;
        }

        public String getBankColor() {
            return bankColor;
        }

        public String getLogo() {
            return logo;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getWatermark() {
            return watermark;
        }

        public String getBankPhone() {
            return bankPhone;
        }
    }
}
