package core.impl.common.module.indicatorlight;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The indicator lights of an NS3 device.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class NS3IndicatorLightModule implements DeviceModule {

    public NS3IndicatorLightModule(AbstractDevice device) {
    }
}
