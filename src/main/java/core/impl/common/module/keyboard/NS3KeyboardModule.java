package core.impl.common.module.keyboard;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The keyboard of an NS3 device.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class NS3KeyboardModule implements DeviceModule {

    public NS3KeyboardModule(AbstractDevice device) {
    }
}
