package core.impl.common.module.emv;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The qPBOC (contactless) module of an NS3 device.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class NS3QPbocModule implements DeviceModule {

    public NS3QPbocModule(AbstractDevice device) {
    }
}
