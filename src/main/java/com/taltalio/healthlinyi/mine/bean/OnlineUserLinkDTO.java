package com.taltalio.healthlinyi.mine.bean;

/**
 * An online account linked to the user's identity (legacy sign-in wizard; read by Gson).
 */
public class OnlineUserLinkDTO {

    private String userName;
    private String idNo;

    public String getUserName() {
        return userName;
    }

    public String getIdNo() {
        return idNo;
    }
}
