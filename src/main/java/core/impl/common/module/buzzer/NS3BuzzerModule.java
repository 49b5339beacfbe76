package core.impl.common.module.buzzer;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The buzzer of an NS3 device.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class NS3BuzzerModule implements DeviceModule {

    public NS3BuzzerModule(AbstractDevice device) {
    }
}
