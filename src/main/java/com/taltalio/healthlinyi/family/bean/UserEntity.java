/*
 * Plain data holder for a user's name, status, area code and two identity numbers, with a getter
 * and a setter for each.
 */
package com.taltalio.healthlinyi.family.bean;

/**
 * Unlike the other beans in this package, it extends no base class.
 */
public class UserEntity {

    private String userName;// 用户名
    private String status;// 用户状态
    private String ssCard;// 社保卡
    private String areaCode;// 地区编码
    /**
     * The identity numbers are plain Strings, and nothing checks their format.
     */
    private String idCard;// 身份证号

    public String getAreaCode() {
        return areaCode;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getSsCard() {
        return ssCard;
    }

    public String getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setSsCard(String ssCard) {
        this.ssCard = ssCard;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
