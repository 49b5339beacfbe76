package com.newland.me.module.keyboard;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The keyboard of a terminal.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class KeyboardModule implements DeviceModule {

    public KeyboardModule(AbstractDevice device) {
    }
}
