package com.newland.mtypex.packet;

/**
 * The side on which a fixed-size field is filled up with its pad value.
 */
public enum Alignment {
    LEFT, RIGHT
}
