package core.impl.common.module.cardreader;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The combined card reader of an NS3 device.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class NS3CardReaderModule implements DeviceModule {

    public NS3CardReaderModule(AbstractDevice device) {
    }
}
