package com.newland.me.module.indicatorlight;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The indicator lights of a terminal.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class IndicatorLightModule implements DeviceModule {

    public IndicatorLightModule(AbstractDevice device) {
    }
}
