package core.impl.common.module.emv.level2;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The EMV level-2 kernel built into an NS3 device.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class NS3EmvInnerLevel2Module implements DeviceModule {

    public NS3EmvInnerLevel2Module(AbstractDevice device) {
    }
}
