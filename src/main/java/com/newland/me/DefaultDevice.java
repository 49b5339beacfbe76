package com.newland.me;

import com.newland.me.module.barcode.BarcodeScannerModule;
import com.newland.me.module.buzzer.BuzzerModule;
import com.newland.me.module.cardreader.CardReaderModule;
import com.newland.me.module.externalpin.ExternalPinInputModule;
import com.newland.me.module.iccard.ICCardReaderModule;
import com.newland.me.module.light.IndicatorLightModule;
import com.newland.me.module.pininput.PinInputModule;
import com.newland.me.module.printer.PrinterModule;
import com.newland.me.module.rfcard.RFCardReaderModule;
import com.newland.me.module.security.SecurityModule;
import com.newland.me.module.swiper.SwiperModule;
import com.newland.mtype.ModuleType;
import com.newland.mtypex.base.DeviceController;

/**
 * 外设对象加载
 */
public class DefaultDevice extends AbstractDevice {

    /**
     * registerModules runs after super(...), so config, which the PIN module reads, must already
     * be set by the superclass constructor.
     */
    public DefaultDevice(DeviceController deviceController) {
        super(deviceController);
        registerModules();
    }

    @Override
    protected void registerModules() {
        // One entry per ModuleType, so registering a second module under the same type replaces
        // the first.
        modules.put(ModuleType.COMMON_BARCODESCANNER, new BarcodeScannerModule(this));
        modules.put(ModuleType.COMMON_CARDREADER, new CardReaderModule(this));
        modules.put(ModuleType.COMMON_PININPUT, new PinInputModule(this, config.getPinConfig()));
        modules.put(ModuleType.COMMON_SWIPER, new SwiperModule(this));
        modules.put(ModuleType.COMMON_ICCARDREADER, new ICCardReaderModule(this));
        modules.put(ModuleType.COMMON_SECURITY, new SecurityModule(this));
        modules.put(ModuleType.COMMON_RFCARDREADER, new RFCardReaderModule(this));
        modules.put(ModuleType.COMMON_PRINTER, new PrinterModule(this));
        modules.put(ModuleType.COMMON_BUZZER, new BuzzerModule(this));
        modules.put(ModuleType.EXTERNAL_PININPUT, new ExternalPinInputModule(this));
        modules.put(ModuleType.COMMON_INDICATOR_LIGHT, new IndicatorLightModule(this));
    }

	@Override
	public int getTimeout() {
		// Fixed for this device; the unit is whatever callers of getTimeout expect.
		return 4000;
	}
}
