package com.newland.me.module.barcodescanner;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The barcode scanner of a terminal.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class BarcodeScannerModule implements DeviceModule {

    public BarcodeScannerModule(AbstractDevice device) {
    }
}
