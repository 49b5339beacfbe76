/*
 * Maps the authorisation reply body to one AuthCardInfo of nine strings, each with a getter and no
 * setter. The class sets none of its own fields, so their values come from the parsed reply.
 * Callers only read them.
 */
package com.taltalio.healthlinyi.home.bean;

import com.ylz.ehui.http.base.BaseEntity;
import java.io.Serializable;

/** Reply of portal.app.getAuthCardInfo: an authorisation a third-party app asks for. */
public class AuthCardInfoEntity extends BaseEntity<AuthCardInfoEntity.AuthCardInfo> {

    /** The third-party app, the card it wants and how it wants it. */
    public static class AuthCardInfo implements Serializable {
        /**
         * The ID is fixed at 1, so adding or removing fields keeps older serialized instances
         * readable instead of throwing InvalidClassException.
         */
        private static final long serialVersionUID = 1L;

        /**
         * The fields are named in snake_case, unlike the camelCase beans beside this one. Keep a
         * name unchanged unless the key it is read under changes too.
         */
        private String auth_no;
        private String app_name;
        private String user_name;
        private String grant_type;
        private String card_no;
        private String id_type;
        private String id_no;
        private String ehealth_card_id;
        private String auth_status;

        public String getAuth_no() {
            return auth_no;
        }

        public String getApp_name() {
            return app_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getGrant_type() {
            return grant_type;
        }

        public String getCard_no() {
            return card_no;
        }

        public String getId_type() {
            return id_type;
        }

        public String getId_no() {
            return id_no;
        }

        public String getEhealth_card_id() {
            return ehealth_card_id;
        }

        public String getAuth_status() {
            return auth_status;
        }
    }
}
