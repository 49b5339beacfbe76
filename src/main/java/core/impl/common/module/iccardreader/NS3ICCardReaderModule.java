package core.impl.common.module.iccardreader;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The chip card reader of an NS3 device.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class NS3ICCardReaderModule implements DeviceModule {

    public NS3ICCardReaderModule(AbstractDevice device) {
    }
}
