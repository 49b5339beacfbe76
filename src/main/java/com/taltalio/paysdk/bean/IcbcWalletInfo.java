package com.taltalio.paysdk.bean;

import java.io.Serializable;

/**
 * The ICBC wallet the caller hands over as JSON: aae054 the wallet's card number, aac067 the
 * mobile number the bank sends the SMS code to.
 */
public class IcbcWalletInfo implements Serializable {
    private String aae054;
    private String aac067;

    public String getAae054() {
        return aae054;
    }

    public String getAac067() {
        return aac067;
    }
}
