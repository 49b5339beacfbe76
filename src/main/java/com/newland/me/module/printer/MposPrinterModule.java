package com.newland.me.module.printer;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The printer of an mPOS terminal.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class MposPrinterModule implements DeviceModule {

    public MposPrinterModule(AbstractDevice device) {
    }
}
