package com.newland.me.module.cashbox;

import android.content.Context;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The cash box of an IM81 terminal.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class CashBoxModule implements DeviceModule {

    public CashBoxModule(AbstractDevice device, Context context) {
    }
}
