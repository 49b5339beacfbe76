package core.impl.common.module.emv;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The EMV module of an NS3 device.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class NS3EmvModule implements DeviceModule {

    public NS3EmvModule(AbstractDevice device) {
    }
}
