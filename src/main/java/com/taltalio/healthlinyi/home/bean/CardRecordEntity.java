/*
 * Holds the code-scan reply as one Param of a record, an alert type and a message.
 */
package com.taltalio.healthlinyi.home.bean;

import com.ylz.ehui.http.base.BaseEntity;
import java.io.Serializable;

/** Reply of portal.app.getCardRecordByCode: whether a QR code was read (cardRecord not null). */
public class CardRecordEntity extends BaseEntity<CardRecordEntity.Param> {

    public static class Param implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Typed Object, so any JSON shape fits here. Callers must test it for null, or cast it,
         * before use.
         */
        private Object cardRecord;
        private String alertType;
        private String message;

        public Object getCardRecord() {
            return cardRecord;
        }

        public String getAlertType() {
            return alertType;
        }

        public String getMessage() {
            return message;
        }
    }
}
