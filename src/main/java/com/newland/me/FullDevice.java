/*
 * Registers the module set of a FullDevice, which DeviceFactory creates for any connector that is
 * not an NS3Executor. Fifteen modules are keyed by ModuleType and four by name. A cash box module
 * is added by name only on an IM81 device, and the SM module only when the platform release string
 * passes the version test. Several modules also receive the connector's context.
 */
package com.newland.me;

import android.newland.os.DeviceBuild;
import com.newland.me.module.barcodescanner.BarcodeScannerModule;
import com.newland.me.module.buzzer.BuzzerModule;
import com.newland.me.module.cardreader.K21CardReaderModule;
import com.newland.me.module.cashbox.CashBoxModule;
import com.newland.me.module.emv.EmvInnerLevel2Module;
import com.newland.me.module.emv.K21EmvModule;
import com.newland.me.module.emv.K21QPbocModule;
import com.newland.me.module.externalpininput.ExternalPinInputModule;
import com.newland.me.module.iccardreader.ICCardReaderModule;
import com.newland.me.module.indicatorlight.IndicatorLightModule;
import com.newland.me.module.keyboard.KeyboardModule;
import com.newland.me.module.pininput.K21PinInputModule;
import com.newland.me.module.printer.K21PrinterModule;
import com.newland.me.module.rfcard.RFCardModule;
import com.newland.me.module.rfcardreader.K21RFCardReaderModule;
import com.newland.me.module.security.K21SecurityModule;
import com.newland.me.module.signature.SignatureModule;
import com.newland.me.module.storage.StorageModule;
import com.newland.me.module.swiper.K21SwiperModule;
import com.newland.me.module.usbserial.UsbSerialModule;
import com.newland.mtype.DeviceType;
import com.newland.mtype.ModuleType;
import com.newland.mtypex.connection.DeviceConnector;
import core.impl.common.module.sm.SmModule;

public class FullDevice extends BaseDevice {
	public FullDevice(DeviceConnector comConnector) {
		super(comConnector);
		// Registration runs here, after the superclass constructor, and reads
		// connector.getContext() for the modules that need a context.
		registerModules();
	}
	
	@Override
	protected void registerModules(){
		modulesByType.put(ModuleType.COMMON_BARCODESCANNER, new BarcodeScannerModule(this));
		modulesByType.put(ModuleType.COMMON_KEYBOARD, new KeyboardModule(this));
		modulesByType.put(ModuleType.COMMON_CARDREADER, new K21CardReaderModule(this));
		modulesByType.put(ModuleType.COMMON_PININPUT, new K21PinInputModule(this, connector.getContext()));
		modulesByType.put(ModuleType.COMMON_SWIPER, new K21SwiperModule(this));
		modulesByType.put(ModuleType.COMMON_ICCARDREADER, new ICCardReaderModule(this));
		modulesByType.put(ModuleType.COMMON_SECURITY, new K21SecurityModule(this));
		modulesByType.put(ModuleType.COMMON_EMV, new K21EmvModule(this));
		modulesByType.put(ModuleType.COMMON_RFCARDREADER, new K21RFCardReaderModule(this));
		modulesByType.put(ModuleType.COMMON_QPBOC, new K21QPbocModule(this));
		modulesByType.put(ModuleType.COMMON_PRINTER, new K21PrinterModule(this));
		modulesByType.put(ModuleType.COMMON_BUZZER, new BuzzerModule(this));
		modulesByType.put(ModuleType.COMMON_STORAGE, new StorageModule(this));
		modulesByType.put(ModuleType.EXTERNAL_PININPUT, new ExternalPinInputModule(this, connector.getContext()));
		modulesByType.put(ModuleType.COMMON_INDICATOR_LIGHT, new IndicatorLightModule(this));
		
		// Named modules have no ModuleType key and are reached only through getModuleByName with
		// these exact strings.
		namedModules.put("EMV_INNERLEVEL2", new EmvInnerLevel2Module(this));
		namedModules.put("USB_SERIAL", new UsbSerialModule(this, connector.getContext()));
		namedModules.put("RFCARD", new RFCardModule(this, connector.getContext()));
		namedModules.put("SIGNATURE", new SignatureModule(this, connector.getContext()));
		// getDeviceInfo is called while registration is still running, after every type-keyed
		// module above has been put into the map.
		if(getDeviceInfo().getDeviceType() == DeviceType.IM81){
			namedModules.put("CASH_BOX", new CashBoxModule(this, connector.getContext()));
		}
		// the SM module is only registered when the third version part is at least 27
		String[] versions = DeviceBuild.Version.RELEASE.split("\\.");
		// For example, release 5.1.27 splits into 5, 1 and 27 and passes. Release 5.1 has only two
		// parts and skips the module. Release 5.1.27b still passes, because leadingNumber keeps
		// the leading 27.
		if(versions != null && versions.length >= 3 && (leadingNumber(versions[2]) >= 27)){
			modulesByType.put(ModuleType.COMMON_SM, new SmModule(this));
		}
	}

	/**
	 * Returns the leading run of digits as an int, or -1. For example, 27b gives 27. For rc1 or an
	 * empty string the regex does not match, the text stays unchanged, and parseInt throws, so the
	 * result is -1. A digit run too large for int also gives -1.
	 */
	private static int leadingNumber(String part) {
		try {
			return Integer.parseInt(part.replaceFirst("^(\\d+).*$", "$1"));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	@Override
	public int getMaxPacketSize() {
		return 1024;
	}
}
