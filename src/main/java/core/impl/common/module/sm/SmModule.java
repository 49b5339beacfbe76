package core.impl.common.module.sm;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The SM (national crypto algorithms) module of a POS whose ROM release patch is 27 or more.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class SmModule implements DeviceModule {

    public SmModule(AbstractDevice device) {
    }
}
