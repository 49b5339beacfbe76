package com.newland.mtype.module.common.lcd;

/**
 * Who draws the screen: the caller, or the terminal's own menus.
 */
public enum DispType {
    CUSTOM, SYSTEM
}
