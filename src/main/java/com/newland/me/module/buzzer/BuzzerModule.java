package com.newland.me.module.buzzer;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The buzzer of a terminal (sounded with PollingParams).
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class BuzzerModule implements DeviceModule {

    public BuzzerModule(AbstractDevice device) {
    }
}
