package com.newland.me.module.printer;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The printer of a terminal.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class PrinterModule implements DeviceModule {

    public PrinterModule(AbstractDevice device) {
    }
}
