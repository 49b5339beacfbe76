package com.taltalio.healthlinyi.base.bean;

/** One entry of a dropdown menu (DropMenuPopup, SwitchInputDialog): its title and its text. */
public class Menu {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
