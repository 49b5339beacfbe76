/*
 * Pairs an OnlineUserLinkDTO with a changeable checked flag, so a list of linked users can carry
 * its own selection state, which CheckableUserAdapter reads when styling rows.
 */
package com.taltalio.healthlinyi.mine.bean;

public class WrapOnlineUserLinkDTO {

    private OnlineUserLinkDTO onlineUserLink;

    /**
     * Selection lives only in this wrapper; setChecked does not touch the wrapped DTO.
     */
    private boolean checked;


    public WrapOnlineUserLinkDTO(OnlineUserLinkDTO onlineUserLink, boolean checked) {
        this.onlineUserLink = onlineUserLink;
        this.checked = checked;
    }

    public OnlineUserLinkDTO getOnlineUserLink() {
        return onlineUserLink;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setOnlineUserLink(OnlineUserLinkDTO onlineUserLink) {
        this.onlineUserLink = onlineUserLink;
    }
}
