package core.impl.common.module.printer;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The printer of an NS3 device.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class NS3PrinterModule implements DeviceModule {

    public NS3PrinterModule(AbstractDevice device) {
    }
}
