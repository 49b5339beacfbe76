package com.newland.me.module.rfcard;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The contactless card reader of a terminal.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class RFCardReaderModule implements DeviceModule {

    public RFCardReaderModule(AbstractDevice device) {
    }
}
