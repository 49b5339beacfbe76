/*
 * Wraps the QR-code reply in one Param: the code text together with the ehcId and cardNo it
 * belongs to. All three are read-only strings kept as sent.
 */
package com.taltalio.healthlinyi.home.bean;

import com.ylz.ehui.http.base.BaseEntity;
import java.io.Serializable;

/** Reply of portal.app.ehcQrcode: the QR code text of the card. */
public class EhcEntity extends BaseEntity<EhcEntity.Param> {

    public static class Param implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * This is the text to encode into the QR image, not an image or an address.
         */
        private String qrcode;
        private String ehcId;
        private String cardNo;

        public String getQrcode() {
            return qrcode;
        }

        public String getEhcId() {
            return ehcId;
        }

        public String getCardNo() {
            return cardNo;
        }
    }
}
