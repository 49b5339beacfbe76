package core.impl.common.module.security;

import com.newland.me.module.security.SecurityModule;
import core.impl.driver.AbstractDevice;

/**
 * The security module of an NS3 device.
 */
public class NS3SecurityModule extends SecurityModule {

    public NS3SecurityModule(AbstractDevice device) {
        super(device);
    }
}
