/*
 * Declares the module set of a ScannerDevice, the driver DeviceFactory picks for NS3Executor
 * connectors. It registers fourteen NS3 modules keyed by ModuleType and one named EMV_INNERLEVEL2
 * module. The SM module is added when the platform release string passes the version test. The
 * constructor runs registration after the superclass is built, and the pin input module also gets
 * the connector's context.
 */
package com.newland.me;

import android.newland.os.DeviceBuild;
import com.newland.mtype.ModuleType;
import com.newland.mtypex.connection.DeviceConnector;
import core.impl.common.module.barcodescanner.NS3BarcodeScannerModule;
import core.impl.common.module.buzzer.NS3BuzzerModule;
import core.impl.common.module.cardreader.NS3CardReaderModule;
import core.impl.common.module.emv.NS3EmvModule;
import core.impl.common.module.emv.NS3QPbocModule;
import core.impl.common.module.emv.level2.NS3EmvInnerLevel2Module;
import core.impl.common.module.iccardreader.NS3ICCardReaderModule;
import core.impl.common.module.indicatorlight.NS3IndicatorLightModule;
import core.impl.common.module.keyboard.NS3KeyboardModule;
import core.impl.common.module.pininput.NS3PinInputModule;
import core.impl.common.module.printer.NS3PrinterModule;
import core.impl.common.module.rfcardreader.NS3RFCardReaderModule;
import core.impl.common.module.security.NS3SecurityModule;
import core.impl.common.module.sm.SmModule;
import core.impl.common.module.storage.NS3StorageModule;
import core.impl.common.module.swiper.NS3SwiperModule;

public class ScannerDevice extends BaseDevice {

    public ScannerDevice(DeviceConnector comConnector) {
        super(comConnector);
        registerModules();
    }


    @Override
    protected void registerModules(){
        modulesByType.put(ModuleType.COMMON_BARCODESCANNER, new NS3BarcodeScannerModule(this));
        modulesByType.put(ModuleType.COMMON_KEYBOARD, new NS3KeyboardModule(this));
        modulesByType.put(ModuleType.COMMON_CARDREADER, new NS3CardReaderModule(this));
        modulesByType.put(ModuleType.COMMON_PININPUT, new NS3PinInputModule(this, connector.getContext()));
        modulesByType.put(ModuleType.COMMON_SWIPER, new NS3SwiperModule(this));
        modulesByType.put(ModuleType.COMMON_ICCARDREADER, new NS3ICCardReaderModule(this));
        modulesByType.put(ModuleType.COMMON_SECURITY, new NS3SecurityModule(this));
        modulesByType.put(ModuleType.COMMON_EMV, new NS3EmvModule(this));
        modulesByType.put(ModuleType.COMMON_RFCARDREADER, new NS3RFCardReaderModule(this));
        modulesByType.put(ModuleType.COMMON_QPBOC, new NS3QPbocModule(this));
        modulesByType.put(ModuleType.COMMON_PRINTER, new NS3PrinterModule(this));
        modulesByType.put(ModuleType.COMMON_BUZZER, new NS3BuzzerModule(this));
        modulesByType.put(ModuleType.COMMON_STORAGE, new NS3StorageModule(this));
        modulesByType.put(ModuleType.COMMON_INDICATOR_LIGHT, new NS3IndicatorLightModule(this));

        // This module is reachable only through getModuleByName with this exact string.
        namedModules.put("EMV_INNERLEVEL2", new NS3EmvInnerLevel2Module(this));

        // the SM module is only registered when the third version part is at least 27
        String[] versions = DeviceBuild.Version.RELEASE.split("\\.");
        // Integer.valueOf must parse the whole third part: 5.1.27 gives 27 and registers the
        // module, while 5.1.26 does not. A part such as 27b throws NumberFormatException, which
        // propagates out of the constructor; FullDevice parses the same part through
        // leadingNumber.
        if(versions != null && versions.length >= 3 && (Integer.valueOf(versions[2]).intValue() >= 27)){
            modulesByType.put(ModuleType.COMMON_SM, new SmModule(this));
        }
    }

    @Override
    public int getMaxPacketSize() {
        // The packet limit is 1024, the same as FullDevice, LiteDevice and StandardDevice.
        return 1024;
    }
}
