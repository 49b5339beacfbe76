/*
 * Binds a device connector to a fixed set of peripheral modules. Each module is built with this
 * device as its owner and filed in modulesByType under its own ModuleType key, and getTimeout
 * reports a constant value.
 */
package com.newland.me;

import com.newland.me.module.barcodescanner.BarcodeScannerModule;
import com.newland.me.module.buzzer.BuzzerModule;
import com.newland.me.module.cardreader.CardReaderModule;
import com.newland.me.module.externalpininput.ExternalPinInputModule;
import com.newland.me.module.iccardreader.ICCardReaderModule;
import com.newland.me.module.indicatorlight.IndicatorLightModule;
import com.newland.me.module.pininput.PinInputModule;
import com.newland.me.module.printer.PrinterModule;
import com.newland.me.module.rfcard.RFCardReaderModule;
import com.newland.me.module.security.SecurityModule;
import com.newland.me.module.swiper.SwiperModule;
import com.newland.mtype.ModuleType;
import com.newland.mtypex.connection.DeviceConnector;

/**
 * 外设对象加载
 */
public class DefaultDevice extends BaseDevice {

    /**
     * BaseDevice's constructor registers the modules.
     */
    public DefaultDevice(DeviceConnector deviceController) {
        super(deviceController);
    }

    /**
     * Registers eleven modules, each under a different ModuleType key, so no entry replaces
     * another; each module gets this device in its constructor, so it can reach the device that
     * owns it.
     */
    @Override
    protected void registerModules() {
        modulesByType.put(ModuleType.COMMON_BARCODESCANNER, new BarcodeScannerModule(this));
        modulesByType.put(ModuleType.COMMON_CARDREADER, new CardReaderModule(this));
        modulesByType.put(ModuleType.COMMON_PININPUT, new PinInputModule(this));
        modulesByType.put(ModuleType.COMMON_SWIPER, new SwiperModule(this));
        modulesByType.put(ModuleType.COMMON_ICCARDREADER, new ICCardReaderModule(this));
        modulesByType.put(ModuleType.COMMON_SECURITY, new SecurityModule(this));
        modulesByType.put(ModuleType.COMMON_RFCARDREADER, new RFCardReaderModule(this));
        modulesByType.put(ModuleType.COMMON_PRINTER, new PrinterModule(this));
        modulesByType.put(ModuleType.COMMON_BUZZER, new BuzzerModule(this));
        modulesByType.put(ModuleType.EXTERNAL_PININPUT, new ExternalPinInputModule(this));
        modulesByType.put(ModuleType.COMMON_INDICATOR_LIGHT, new IndicatorLightModule(this));
    }

	@Override
	public int getTimeout() {
		// Constant, independent of the connector and of every registered module.
		return 4000;
	}
}
