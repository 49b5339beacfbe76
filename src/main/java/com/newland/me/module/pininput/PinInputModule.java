package com.newland.me.module.pininput;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The PIN pad of a terminal.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class PinInputModule implements DeviceModule {

    public PinInputModule(AbstractDevice device) {
    }
}
