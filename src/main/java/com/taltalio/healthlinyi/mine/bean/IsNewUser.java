package com.taltalio.healthlinyi.mine.bean;

/**
 * Reply of portal.v2account.judgeWhetherNewRegisteredUser: isNewUser "1" when the phone has no
 * account yet.
 */
public class IsNewUser {

    private String isNewUser;

    public String getIsNewUser() {
        return isNewUser;
    }
}
