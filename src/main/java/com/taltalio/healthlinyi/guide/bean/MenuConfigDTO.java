package com.taltalio.healthlinyi.guide.bean;

import java.io.Serializable;

/**
 * What a menu grid shows of a server menu item: its title and icon path (relative paths are
 * resolved by ApiEndpoints).
 */
public class MenuConfigDTO implements Serializable {

    private String title;
    private String icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
