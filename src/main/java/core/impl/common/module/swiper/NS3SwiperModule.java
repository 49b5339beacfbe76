package core.impl.common.module.swiper;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The magnetic stripe reader of an NS3 device.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class NS3SwiperModule implements DeviceModule {

    public NS3SwiperModule(AbstractDevice device) {
    }
}
