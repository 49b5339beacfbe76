package com.newland.me.module.cardreader;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The combined card reader (swipe, chip, contactless) of a terminal.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class CardReaderModule implements DeviceModule {

    public CardReaderModule(AbstractDevice device) {
    }
}
