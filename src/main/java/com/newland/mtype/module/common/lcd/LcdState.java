package com.newland.mtype.module.common.lcd;

/**
 * Whether the caller holds the screen (opened) or left it to the terminal (released).
 */
public enum LcdState {
    RELEASED, OPENED
}
