package com.newland.mtype.module.common.lcd;

/**
 * When the screen shows what was drawn: at once, or at the next flush.
 */
public enum FlushType {
    AUTO, MANUAL
}
