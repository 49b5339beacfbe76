package com.newland.mtype.module.common.lcd.menu;

/**
 * A title and the items shown under it (a menu, or the prompt of an input).
 */
public class MenuInfo {
    private final String title;
    private final String[] items;

    public MenuInfo(String title, String... items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public String[] getItems() {
        return items;
    }
}
