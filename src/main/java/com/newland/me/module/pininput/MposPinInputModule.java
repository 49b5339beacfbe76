package com.newland.me.module.pininput;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The PIN pad of an mPOS terminal.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class MposPinInputModule implements DeviceModule {

    public MposPinInputModule(AbstractDevice device) {
    }
}
