package com.newland.mtype.module.common.swiper;

/**
 * Outcome of a swipe, in the order of the terminal's status codes 0x00, 0x61-0x65, 0x92, 0x93
 * (SwipeKeyConfig.SwipResultTypeConverter).
 */
public enum SwipResultType {
    /** 0x00 */
    SUCCESS,
    /** 0x61: the card could not be read. */
    SWIP_FAILED,
    /** 0x62: no card within the time allowed. */
    TIMEOUT,
    /** 0x63: cancelled on the terminal. */
    CANCELED,
    /** 0x64: the card has a chip and must be inserted. */
    IC_CARD_REQUIRED,
    /** 0x65: a track asked for is empty. */
    TRACK_MISSING,
    /** 0x92: the key asked for is not loaded. */
    KEY_MISSING,
    /** 0x93: encryption failed. */
    ENCRYPT_FAILED
}
