/*
 * Read-only name, ID number and social-security card number of one account, set only by
 * deserialization. SsCardAdapter shows the name and a formatted card number.
 */
package com.taltalio.healthlinyi.home.bean;

import java.io.Serializable;

/** An account found by social-security card. */
public class QuerySSCardEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userName;
    private String idCard;
    private String ssCard;

    public String getUserName() {
        return userName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getSsCard() {
        return ssCard;
    }
}
