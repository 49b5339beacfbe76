/*
 * Read-only trio of card ids (ehcId, ehcNo, cardNo), each a string. LoginVO and
 * IdCertificationVONew embed this type.
 */
package com.taltalio.healthlinyi.home.bean;

import java.io.Serializable;

/** The e-health card of the current card holder. */
public class EhcInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String ehcId;
    private String ehcNo;
    private String cardNo;

    public String getEhcId() {
        return ehcId;
    }

    public String getEhcNo() {
        return ehcNo;
    }

    public String getCardNo() {
        return cardNo;
    }
}
