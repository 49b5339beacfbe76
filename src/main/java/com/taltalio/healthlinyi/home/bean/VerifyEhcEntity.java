/*
 * Wraps a VerifyEhc payload in the imported BaseEntity, whose generic parameter makes the wrapped
 * data typed as VerifyEhc. The payload holds an ID, card number, ID number, phone, name and sex as
 * plain strings, stored without checks.
 */
package com.taltalio.healthlinyi.home.bean;

import com.ylz.ehui.http.base.BaseEntity;

public class VerifyEhcEntity extends BaseEntity<VerifyEhcEntity.VerifyEhc> {

    /**
     * A non-static inner class, so creating one needs an enclosing VerifyEhcEntity instance, as in
     * outer.new VerifyEhc(), when done outside the outer class's instance methods.
     */
    public class VerifyEhc {

        private String ehcId;
        private String cardNo;
        private String idNo;
        private String mobilePhone;
        private String userName;
        private String userSex;

        public String getEhcId() {
            return ehcId;
        }

        public void setEhcId(String ehcId) {
            this.ehcId = ehcId;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getIdNo() {
            return idNo;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserSex() {
            return userSex;
        }

        public void setUserSex(String userSex) {
            this.userSex = userSex;
        }
    }

}
