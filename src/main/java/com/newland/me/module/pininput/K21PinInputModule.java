package com.newland.me.module.pininput;

import android.content.Context;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The PIN pad of a K21 POS.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class K21PinInputModule implements DeviceModule {

    public K21PinInputModule(AbstractDevice device, Context context) {
    }
}
