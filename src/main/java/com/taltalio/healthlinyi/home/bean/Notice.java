/*
 * Holds one message as read from a reply. It has only getters, so its fields are filled by
 * whatever deserializer builds it. Every value stays a String, including the type code and the
 * Android-URL flag, so callers compare text rather than numbers, and a field the reply omits reads
 * as null.
 */
package com.taltalio.healthlinyi.home.bean;

import java.io.Serializable;

/** A message of the message centre (type "21" system, "23" activity, "24" system message) or a push. */
public class Notice implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String type;
    private String title;
    private String content;
    private String createTime;
    private String imgUrl;
    /**
     * Kept as a String beside androidUrl; nothing in this class interprets it or chooses between
     * androidUrl and url.
     */
    private String isAndroidUrl;
    private String androidUrl;
    private String url;
    private String pluginName;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsAndroidUrl() {
        return isAndroidUrl;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getPluginName() {
        return pluginName;
    }
}
