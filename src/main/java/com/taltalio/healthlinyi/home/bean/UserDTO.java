/*
 * Carries a user's account, login and profile data together with card binding data: a list of
 * MedicalCardDTO, one default MedicalCardDTO and a UserCardLinkDTO. Getters and setters pass
 * references and values through with no trimming or checks. Fields are declared throughout the
 * class instead of at the top, so several getters read fields declared further down.
 */
package com.taltalio.healthlinyi.home.bean;

import com.taltalio.healthlinyi.base.bean.BaseDTO;

import java.util.List;

public class UserDTO extends BaseDTO {
    /**
     * A fixed serial version for this DTO; changing it breaks reading of instances serialized
     * under the old value.
     */
    private static final long serialVersionUID = -5328374491878426704L;

    private String status;
    /**
     * A boxed Integer, so an unset value is null, and unboxing it into an int would throw
     * NullPointerException.
     */
    private Integer sex;
    private String accountId;
    private String name;
    private String phone;

    private String openId;

    private String fromId;
    //绑卡信息
    private List<MedicalCardDTO> cardList;
    //默认卡
    private MedicalCardDTO defaultCard;
    /**
     * Held as a nested DTO reference, and the setter stores the given object itself, so changes
     * made through another reference to it show here too.
     */
    private UserCardLinkDTO userCardLinkDTO;
    public String getAccountId() {
        return accountId;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Returns the stored list reference itself, so a caller that adds or removes cards changes
     * this DTO's list; it returns null if the list was never set.
     */
    public List<MedicalCardDTO> getCardList() {
        return cardList;
    }

    public String getEncryptPassword() {
        return encryptPassword;
    }

    public String getFromId() {
        return fromId;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getMerchId() {
        return merchId;
    }

    public String getName() {
        return name;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getSalt() {
        return salt;
    }

    public Integer getSex() {
        return sex;
    }

    public String getStatus() {
        return status;
    }

    public MedicalCardDTO getDefaultCard() {
        return defaultCard;
    }

    public UserCardLinkDTO getUserCardLinkDTO() {
        return userCardLinkDTO;
    }

    /**
     * Declared between methods, which Java allows because member order does not matter; getSalt
     * above reads this field.
     */
    private String salt;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCardList(List<MedicalCardDTO> cardList) {
        this.cardList = cardList;
    }

    public void setDefaultCard(MedicalCardDTO defaultCard) {
        this.defaultCard = defaultCard;
    }

    public void setEncryptPassword(String encryptPassword) {
        this.encryptPassword = encryptPassword;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserCardLinkDTO(UserCardLinkDTO userCardLinkDTO) {
        this.userCardLinkDTO = userCardLinkDTO;
    }

    private String username;
    /**
     * password and encryptPassword are separate fields with no code linking them, and each setter
     * stores only its own value.
     */
    private String password;

    private String encryptPassword;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    private String birthday;
    private String lastLoginTime;
    private String merchId;
    /**
     * Stored as given, with no expiry or format check here.
     */
    private String verifyCode;


    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

}
