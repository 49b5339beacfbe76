package com.newland.me.module.storage;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The storage of a terminal.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class StorageModule implements DeviceModule {

    public StorageModule(AbstractDevice device) {
    }
}
