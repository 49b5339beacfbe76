package com.newland.mtype;

/**
 * The state of a terminal. No device here reports one (BaseDevice refuses the call and
 * BluetoothDevice answers null), so no state is defined.
 */
public enum DeviceState {
}
