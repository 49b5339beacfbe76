package com.newland.me.module.swiper;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The magnetic stripe reader of a K21 POS.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class K21SwiperModule implements DeviceModule {

    public K21SwiperModule(AbstractDevice device) {
    }
}
