/*
 * Holds the payment channels offered as a list of Param entries. Each entry has the channel id, a
 * display name and an icon, all read through getters only.
 */
package com.module.appointment.entity;

import com.ylz.ehui.http.base.BaseEntity;

import java.util.List;

/**
 * Reply of portal.app.chargeChannel: the ways to pay (channelId "WX_APP", "ALI_APP", ...).
 */
public class PayChannelEntity extends BaseEntity<List<PayChannelEntity.Param>> {

    public static class Param {

        /**
         * There are no setters, so these fields take their values only from how the reply is
         * built.
         */
        private String channelId;
        private String channelName;
        private String channelIcon;

        public String getChannelId() {
            return channelId;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getChannelIcon() {
            return channelIcon;
        }
    }
}
