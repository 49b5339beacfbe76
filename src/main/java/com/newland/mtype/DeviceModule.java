package com.newland.mtype;

/**
 * A module of a terminal, as a device registers it by type or by name.
 */
public interface DeviceModule {
}
