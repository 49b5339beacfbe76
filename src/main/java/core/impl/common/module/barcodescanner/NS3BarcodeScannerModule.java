package core.impl.common.module.barcodescanner;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The barcode scanner of an NS3 device.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class NS3BarcodeScannerModule implements DeviceModule {

    public NS3BarcodeScannerModule(AbstractDevice device) {
    }
}
