package com.newland.me.module.swiper;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The magnetic stripe reader of an mPOS terminal.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class MposSwiperModule implements DeviceModule {

    public MposSwiperModule(AbstractDevice device) {
    }
}
