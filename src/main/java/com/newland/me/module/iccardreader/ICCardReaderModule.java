package com.newland.me.module.iccardreader;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The chip card reader of a terminal.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class ICCardReaderModule implements DeviceModule {

    public ICCardReaderModule(AbstractDevice device) {
    }
}
