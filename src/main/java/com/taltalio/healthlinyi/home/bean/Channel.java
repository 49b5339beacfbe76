/*
 * Read-only holder for a pay channel's id, display name and icon reference. The class sets none of
 * its fields itself.
 */
package com.taltalio.healthlinyi.home.bean;

import java.io.Serializable;

/** A pay channel (e.g. WX_APP, UP_WAP). */
public class Channel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The code is not checked here; any string passes through.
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
