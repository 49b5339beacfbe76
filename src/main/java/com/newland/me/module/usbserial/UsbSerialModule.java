package com.newland.me.module.usbserial;

import android.content.Context;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The USB serial port of a K21 POS.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class UsbSerialModule implements DeviceModule {

    public UsbSerialModule(AbstractDevice device, Context context) {
    }
}
