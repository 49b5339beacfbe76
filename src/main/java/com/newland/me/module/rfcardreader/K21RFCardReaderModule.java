package com.newland.me.module.rfcardreader;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The contactless card reader of a K21 POS.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class K21RFCardReaderModule implements DeviceModule {

    public K21RFCardReaderModule(AbstractDevice device) {
    }
}
