package com.newland.me.module.cardreader;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The combined card reader of an mPOS terminal.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class MposCardReaderModule implements DeviceModule {

    public MposCardReaderModule(AbstractDevice device) {
    }
}
