/*
 * Declares the module set of a LiteDevice, the driver that LiteDeviceFactory creates. It registers
 * twelve modules keyed by ModuleType, mostly the Mpos variants, including an LCD and a buzzer but
 * no printer or storage module. It has no named modules and reports a packet limit of 1024.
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
import com.newland.me.module.rfcardreader.MposRFCardReaderModule;
import com.newland.me.module.security.MposSecurityModule;
import com.newland.me.module.swiper.MposSwiperModule;
import com.newland.mtype.ModuleType;
import com.newland.mtypex.connection.DeviceConnector;

public class LiteDevice extends BaseDevice {

    public LiteDevice(DeviceConnector comConnector) {
        // BaseDevice's constructor registers the modules; this one does not call registerModules
        // itself.
        super(comConnector);
    }
    
    @Override
    protected void registerModules(){
        // Each module receives only this device; unlike FullDevice, none of them is given the
        // connector's context.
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
        modulesByType.put(ModuleType.COMMON_BUZZER, new BuzzerModule(this));
    }

	@Override
	public int getMaxPacketSize() {
		// The same 1024 limit is reported by every device class in this package that declares
		// getMaxPacketSize.
		return 1024;
	}

}
