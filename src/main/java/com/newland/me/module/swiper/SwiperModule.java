package com.newland.me.module.swiper;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The magnetic stripe reader of a terminal (read with SwipeConfig or SwipeKeyConfig).
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class SwiperModule implements DeviceModule {

    public SwiperModule(AbstractDevice device) {
    }
}
