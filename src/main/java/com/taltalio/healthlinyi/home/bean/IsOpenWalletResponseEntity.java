/*
 * Wraps the wallet-state reply in one Param holding a single state string. Its values are not
 * checked here, so callers compare the codes themselves.
 */
package com.taltalio.healthlinyi.home.bean;

import com.ylz.ehui.http.base.BaseEntity;
import java.io.Serializable;

/** Reply of portal.app.queryUserHealthWalletState. */
public class IsOpenWalletResponseEntity extends BaseEntity<IsOpenWalletResponseEntity.Param> {

    public static class Param implements Serializable {
        private static final long serialVersionUID = 1L;

        private String state;

        public String getState() {
            return state;
        }
    }
}
