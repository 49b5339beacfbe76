package com.newland.me.module.emv;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The EMV module of a K21 POS.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class K21EmvModule implements DeviceModule {

    public K21EmvModule(AbstractDevice device) {
    }
}
