package com.newland.me.module.rfcardreader;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The contactless card reader of an mPOS terminal.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class MposRFCardReaderModule implements DeviceModule {

    public MposRFCardReaderModule(AbstractDevice device) {
    }
}
