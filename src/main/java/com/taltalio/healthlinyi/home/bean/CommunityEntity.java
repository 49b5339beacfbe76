/*
 * Built in code through its constructor rather than read from a reply. Unlike the reply beans
 * beside it, it does not implement Serializable.
 */
package com.taltalio.healthlinyi.home.bean;

/** A community shortcut of the home page. */
public class CommunityEntity {
    private String communityName;
    private String areaCode;
    /**
     * An int, not a string or address like the icons in the reply beans.
     */
    private int iconId;

    public CommunityEntity(String communityName, String areaCode, int iconId) {
        this.communityName = communityName;
        this.areaCode = areaCode;
        this.iconId = iconId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public int getIconId() {
        return iconId;
    }
}
