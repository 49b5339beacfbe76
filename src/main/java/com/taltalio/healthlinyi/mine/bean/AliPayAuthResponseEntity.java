package com.taltalio.healthlinyi.mine.bean;

import com.ylz.ehui.http.base.BaseEntity;

/**
 * Reply of alilivex.loginauthstring: the signed auth string handed to the Alipay SDK.
 */
public class AliPayAuthResponseEntity extends BaseEntity<AliPayAuthResponseEntity.Param> {

    public static class Param {
        private String authInfoStr;

        public String getAuthInfoStr() {
            return authInfoStr;
        }
    }
}
