/*
 * Response type of the authorization sync request, listing what is linked to the authorized user.
 * It extends BaseEntity with Param as its payload type, and Param bundles the health card info,
 * real-name user certificate, the user's card links, the patient's medical card, and the
 * third-party account's ID, name, real-name status and auth code. Param is a plain bean with
 * getters and setters and no logic of its own.
 */
package com.taltalio.healthlinyi.mine.bean;

import com.ylz.ehui.http.base.BaseEntity;
import com.taltalio.healthlinyi.home.bean.EhcInfo;
import com.taltalio.healthlinyi.home.bean.MedicalCardDTO;
import com.taltalio.healthlinyi.home.bean.UserCardLinkDTO;
import com.taltalio.healthlinyi.home.bean.UserCert;

import java.io.Serializable;

/**
 * 授权 用户关联信息
 *
 */
public class SyncAuthInfoResponseEntity extends BaseEntity<SyncAuthInfoResponseEntity.Param> {

    /**
     * Serializable, so the whole payload can be written into a Bundle or Intent as one object.
     */
    public static class Param implements Serializable {

        /**
         * Electronic health card details of the authorized user.
         */
        private EhcInfo ehcInfo;

        /**
         * 实名用户编号
         */
        private UserCert userCert;

        /**
         * 用户移动可视卡关联关系
         */
        private UserCardLinkDTO userCardLinkDTO;

        /**
         * 就诊人就诊卡信息
         */
        private MedicalCardDTO medicalCardDTO;

        /**
         * 支付宝用户id
         */
        private String aliIdNo;

        /**
         * 支付宝实名状态
         */
        private String certifyStatus;

        /**
         * 支付宝实名名字
         */
        private String aliName;

        /**
         * Authorization code returned with the sync result, held as a plain string.
         */
        private String authCode;

        public String getAliIdNo() {
            return aliIdNo;
        }

        public String getAliName() {
            return aliName;
        }

        public String getAuthCode() {
            return authCode;
        }

        public String getCertifyStatus() {
            return certifyStatus;
        }

        public EhcInfo getEhcInfo() {
            return ehcInfo;
        }

        public MedicalCardDTO getMedicalCardDTO() {
            return medicalCardDTO;
        }

        public UserCardLinkDTO getUserCardLinkDTO() {
            return userCardLinkDTO;
        }

        public UserCert getUserCert() {
            return userCert;
        }

        public void setAliIdNo(String aliIdNo) {
            this.aliIdNo = aliIdNo;
        }

        public void setAliName(String aliName) {
            this.aliName = aliName;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public void setCertifyStatus(String certifyStatus) {
            this.certifyStatus = certifyStatus;
        }

        public void setEhcInfo(EhcInfo ehcInfo) {
            this.ehcInfo = ehcInfo;
        }

        public void setMedicalCardDTO(MedicalCardDTO medicalCardDTO) {
            this.medicalCardDTO = medicalCardDTO;
        }

        public void setUserCardLinkDTO(UserCardLinkDTO userCardLinkDTO) {
            this.userCardLinkDTO = userCardLinkDTO;
        }

        public void setUserCert(UserCert userCert) {
            this.userCert = userCert;
        }
    }

}
