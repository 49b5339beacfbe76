package core.impl.common.module.rfcardreader;

import com.newland.mtype.DeviceModule;
import core.impl.driver.AbstractDevice;

/**
 * The contactless card reader of an NS3 device.
 * The device registers it; nothing drives it yet, so it has no operations.
 */
public class NS3RFCardReaderModule implements DeviceModule {

    public NS3RFCardReaderModule(AbstractDevice device) {
    }
}
