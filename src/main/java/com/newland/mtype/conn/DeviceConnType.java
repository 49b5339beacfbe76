package com.newland.mtype.conn;

/**
 * How the terminal is reached.
 */
public enum DeviceConnType {
    /** Bluetooth (mPOS). */
    BLUETOOTH_V100,
    /** Audio jack (mPOS). */
    AUDIOINOUT_V100,
    /** Serial line (mPOS). */
    SERIAL_V100,
    /** The K21 secure processor inside a Newland Android POS. */
    K21_V100,
    /** A processor embedded in the host. */
    EMBEDDED_V100,
    /** The NS3 scanner/processor. */
    NS3_V100
}
