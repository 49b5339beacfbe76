/*
 * A card record of sixteen fields, read-only except for status, which is the only field with a
 * setter. Most values are strings kept as sent; the two ids are boxed Longs.
 */
package com.taltalio.healthlinyi.home.bean;

import java.io.Serializable;

/** An e-health card (medical card) of the user or of a family member, as the server sends it. */
public class MedicalCardDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Long, so it is null when missing rather than defaulting to 0. Unboxing a null id into
     * a long throws NullPointerException.
     */
    private Long id;
    private String name;
    private String sex;
    private String idNo;
    private String idType;
    private String phone;
    private String cardNo;
    private String ehcNo;
    private String ehcId;
    private String cardType;
    /**
     * cardStatus and status are separate fields, and only status can be changed through a setter.
     */
    private String cardStatus;
    private String status;
    /**
     * Also a boxed Long and nullable; compare it with equals, because == on two Longs compares
     * references outside the small cached range.
     */
    private Long userId;
    private String uppUserId;
    /**
     * Kept as a string in whatever format was sent; parse it before computing an age.
     */
    private String birthday;
    private String address;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getIdType() {
        return idType;
    }

    public String getPhone() {
        return phone;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getEhcNo() {
        return ehcNo;
    }

    public String getEhcId() {
        return ehcId;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUppUserId() {
        return uppUserId;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAddress() {
        return address;
    }
}
