package com.newland.me.module.cardreader;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The combined card reader of a K21 POS.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class K21CardReaderModule implements DeviceModule {

    public K21CardReaderModule(AbstractDevice device) {
    }
}
