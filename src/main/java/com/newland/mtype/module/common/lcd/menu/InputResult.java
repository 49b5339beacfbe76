package com.newland.mtype.module.common.lcd.menu;

/**
 * What the user typed on the terminal.
 */
public class InputResult {
    private final String content;

    public InputResult(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
