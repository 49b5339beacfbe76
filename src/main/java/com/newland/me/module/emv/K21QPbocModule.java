package com.newland.me.module.emv;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The qPBOC (contactless) module of a K21 POS.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class K21QPbocModule implements DeviceModule {

    public K21QPbocModule(AbstractDevice device) {
    }
}
