/*
 * Wraps the wallet-and-bank-card sum reply in one Param whose only value, money, stays a string as
 * sent.
 */
package com.taltalio.healthlinyi.home.bean;

import com.ylz.ehui.http.base.BaseEntity;
import java.io.Serializable;

/** Reply of portal.app.queryWalletBankCardSum. */
public class BalanceWalletResponseEntity extends BaseEntity<BalanceWalletResponseEntity.Param> {

    public static class Param implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * This is text, not a number; parse it before doing any arithmetic.
         */
        private String money;

        public String getMoney() {
            return money;
        }
    }
}
