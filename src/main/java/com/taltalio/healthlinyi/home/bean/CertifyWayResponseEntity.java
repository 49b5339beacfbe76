/*
 * Carries the certification reply as one Param with two read-only strings, the certify way and the
 * cert level. Both are null until filled.
 */
package com.taltalio.healthlinyi.home.bean;

import com.ylz.ehui.http.base.BaseEntity;
import java.io.Serializable;

/** Reply of portal.app.getCertifyWay. */
public class CertifyWayResponseEntity extends BaseEntity<CertifyWayResponseEntity.Param> {

    public static class Param implements Serializable {
        private static final long serialVersionUID = 1L;

        private String certifyWay;
        private String certLevel;

        public String getCertifyWay() {
            return certifyWay;
        }

        public String getCertLevel() {
            return certLevel;
        }
    }
}
