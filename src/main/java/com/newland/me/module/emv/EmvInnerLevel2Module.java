package com.newland.me.module.emv;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The EMV level-2 kernel built into a K21 POS.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class EmvInnerLevel2Module implements DeviceModule {

    public EmvInnerLevel2Module(AbstractDevice device) {
    }
}
