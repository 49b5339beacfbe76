package com.newland.me.module.emv;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The qPBOC (contactless) module of an mPOS terminal.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class MposQPbocModule implements DeviceModule {

    public MposQPbocModule(AbstractDevice device) {
    }
}
