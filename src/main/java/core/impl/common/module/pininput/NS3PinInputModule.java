package core.impl.common.module.pininput;

import android.content.Context;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The PIN pad of an NS3 device.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class NS3PinInputModule implements DeviceModule {

    public NS3PinInputModule(AbstractDevice device, Context context) {
    }
}
