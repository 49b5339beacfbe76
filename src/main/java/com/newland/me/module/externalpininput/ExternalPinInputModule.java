package com.newland.me.module.externalpininput;

import android.content.Context;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * An external PIN pad attached to a terminal.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class ExternalPinInputModule implements DeviceModule {

    public ExternalPinInputModule(AbstractDevice device) {
    }

    public ExternalPinInputModule(AbstractDevice device, Context context) {
    }
}
