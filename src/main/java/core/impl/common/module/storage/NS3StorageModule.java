package core.impl.common.module.storage;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The storage of an NS3 device.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class NS3StorageModule implements DeviceModule {

    public NS3StorageModule(AbstractDevice device) {
    }
}
