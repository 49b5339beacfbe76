package com.newland.mtype.module.common.lcd;

/**
 * Whether a rectangle is drawn filled or as an outline.
 */
public enum FilledType {
    FILLED, OUTLINE
}
