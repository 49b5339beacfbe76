package com.newland.me.module.rfcard;

import android.content.Context;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The contactless card module of a K21 POS, registered by the name RFCARD.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class RFCardModule implements DeviceModule {

    public RFCardModule(AbstractDevice device, Context context) {
    }
}
