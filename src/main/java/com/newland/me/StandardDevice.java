/*
 * Declares the module set of a StandardDevice, the driver that StandardDeviceFactory creates. It
 * covers thirteen Mpos-style module types, including LCD, printer, buzzer and storage, and has no
 * named modules. It is the LiteDevice set plus a printer and a storage module.
 */
package com.newland.me;

import com.newland.me.module.buzzer.BuzzerModule;
import com.newland.me.module.cardreader.MposCardReaderModule;
import com.newland.me.module.emv.MposEmvModule;
import com.newland.me.module.emv.MposQPbocModule;
import com.newland.me.module.iccardreader.ICCardReaderModule;
import com.newland.me.module.indicatorlight.IndicatorLightModule;
import com.newland.me.module.keyboard.KeyboardModule;
import com.newland.me.module.lcd.LcdModule;
import com.newland.me.module.pininput.MposPinInputModule;
import com.newland.me.module.printer.MposPrinterModule;
import com.newland.me.module.rfcardreader.MposRFCardReaderModule;
import com.newland.me.module.security.MposSecurityModule;
import com.newland.me.module.storage.StorageModule;
import com.newland.me.module.swiper.MposSwiperModule;
import com.newland.mtype.ModuleType;
import com.newland.mtypex.connection.DeviceConnector;

public class StandardDevice extends BaseDevice {

	public StandardDevice(DeviceConnector comConnector) {
		// BaseDevice's constructor registers the modules; this one does not call registerModules
		// itself.
		super(comConnector);
	}
	
	@Override
	protected void registerModules(){
		// Each module gets this device as its owner; a put for a type already in the map replaces
		// the earlier module, so each type maps to exactly one module.
		modulesByType.put(ModuleType.COMMON_LCD, new LcdModule(this));
		modulesByType.put(ModuleType.COMMON_KEYBOARD, new KeyboardModule(this));
		modulesByType.put(ModuleType.COMMON_CARDREADER, new MposCardReaderModule(this));
		modulesByType.put(ModuleType.COMMON_PININPUT, new MposPinInputModule(this));
		modulesByType.put(ModuleType.COMMON_SWIPER, new MposSwiperModule(this));
		modulesByType.put(ModuleType.COMMON_INDICATOR_LIGHT, new IndicatorLightModule(this));
		modulesByType.put(ModuleType.COMMON_ICCARDREADER, new ICCardReaderModule(this));
		modulesByType.put(ModuleType.COMMON_SECURITY, new MposSecurityModule(this));
		modulesByType.put(ModuleType.COMMON_EMV, new MposEmvModule(this));
		modulesByType.put(ModuleType.COMMON_RFCARDREADER, new MposRFCardReaderModule(this));
		modulesByType.put(ModuleType.COMMON_QPBOC, new MposQPbocModule(this));
		modulesByType.put(ModuleType.COMMON_PRINTER, new MposPrinterModule(this));
		modulesByType.put(ModuleType.COMMON_BUZZER, new BuzzerModule(this));
		modulesByType.put(ModuleType.COMMON_STORAGE, new StorageModule(this));
		modulesByType.put(ModuleType.COMMON_STORAGE, new StorageModule(this));
	}

	@Override
	public int getMaxPacketSize() {
		// The same 1024 packet limit is reported by every device class in this package that
		// declares getMaxPacketSize.
		return 1024;
	}

}
