package com.newland.me.module.signature;

import android.content.Context;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The signature pad of a K21 POS.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class SignatureModule implements DeviceModule {

    public SignatureModule(AbstractDevice device, Context context) {
    }
}
