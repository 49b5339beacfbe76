package com.newland.me.module.printer;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The printer of a K21 POS.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class K21PrinterModule implements DeviceModule {

    public K21PrinterModule(AbstractDevice device) {
    }
}
