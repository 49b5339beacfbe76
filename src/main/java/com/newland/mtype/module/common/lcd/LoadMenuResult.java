package com.newland.mtype.module.common.lcd;

/**
 * The menu item the user chose: its position (from 0) and its text.
 */
public class LoadMenuResult {
    private final int index;
    private final String item;

    public LoadMenuResult(int index, String item) {
        this.index = index;
        this.item = item;
    }

    public int getIndex() {
        return index;
    }

    public String getItem() {
        return item;
    }
}
