package com.newland.mtype.module.common.lcd;

/**
 * Kind of screen.
 */
public enum ScreenType {
    MONOCHROME, COLOR
}
