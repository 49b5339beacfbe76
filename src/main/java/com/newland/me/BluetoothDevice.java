/*
 * Drives a terminal reached over a Bluetooth connection. The constructor fills a map of modules
 * keyed by ModuleType, and getModule, getDeviceInfo and setControlKey read from it. Device-level
 * calls each send one command through the inherited execute and cast the reply to that command's
 * response type. A firmware update streams the input in chunks, checks every chunk against a SHA-1
 * digest the device returns, sends an END stage, and then destroys the device. Offset-based
 * updates, legacy updates and file import throw UnsupportedOperationException.
 */
package com.newland.me;

import com.newland.me.command.SwipeParams;
import com.newland.me.command.device.BatteryInfoCommand;
import com.newland.me.command.device.GetDateCommand;
import com.newland.me.command.device.GetParamsCommand;
import com.newland.me.command.device.PackedCommand;
import com.newland.me.command.device.PowerCommand;
import com.newland.me.command.device.SetDateCommand;
import com.newland.me.command.device.SimpleFirmwareUpdateCommand;
import com.newland.me.command.device.SimpleFirmwareUpdateCommand.UpdateStage;
import com.newland.me.command.device.VerifyCommand;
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
import com.newland.mtype.BatteryInfo;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.DeviceModule;
import com.newland.mtype.DeviceState;
import com.newland.mtype.ModuleType;
import com.newland.mtype.UpdateListener;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.module.common.security.SecurityModule;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtype.util.HexUtils;
import com.newland.mtypex.connection.DeviceConnector;
import core.impl.driver.AbstractDevice;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BluetoothDevice extends AbstractDevice {
	private static DeviceLogger log = DeviceLoggerFactory.getLogger(BluetoothDevice.class);
    /**
     * Holds one module per ModuleType, and a later put for the same type replaces the earlier
     * module; getModule, getModuleTypes, getDeviceInfo and setControlKey all read this map.
     */
    private final Map<ModuleType, DeviceModule> modulesByType = new HashMap<ModuleType, DeviceModule>();
    /**
     * Modules looked up by plain string through getModuleByName and getModuleNames; HashMap.get
     * gives null for a name with no entry.
     */
    private final Map<String, DeviceModule> namedModules = new HashMap<String, DeviceModule>();

    /**
     * Modules are created only after the superclass constructor has taken the connector, and each
     * one receives this device as its owner.
     */
    public BluetoothDevice(DeviceConnector connector) {
        super(connector);
        registerModules();
    }

    /**
     * Registers 13 module types; getModule returns null for any type that is not put here.
     */
    private void registerModules() {
        modulesByType.put(ModuleType.COMMON_LCD, new LcdModule(this));
        modulesByType.put(ModuleType.COMMON_KEYBOARD, new KeyboardModule(this));
        modulesByType.put(ModuleType.COMMON_CARDREADER, new MposCardReaderModule(this));
        modulesByType.put(ModuleType.COMMON_PRINTER, new MposPrinterModule(this));
        modulesByType.put(ModuleType.COMMON_PININPUT, new MposPinInputModule(this));
        modulesByType.put(ModuleType.COMMON_SWIPER, new MposSwiperModule(this));
        modulesByType.put(ModuleType.COMMON_INDICATOR_LIGHT, new IndicatorLightModule(this));
        modulesByType.put(ModuleType.COMMON_ICCARDREADER, new ICCardReaderModule(this));
        modulesByType.put(ModuleType.COMMON_SECURITY, new MposSecurityModule(this));
        modulesByType.put(ModuleType.COMMON_EMV, new MposEmvModule(this));
        modulesByType.put(ModuleType.COMMON_RFCARDREADER, new MposRFCardReaderModule(this));
        modulesByType.put(ModuleType.COMMON_QPBOC, new MposQPbocModule(this));
        modulesByType.put(ModuleType.COMMON_STORAGE, new StorageModule(this));
    }

    @Override
    public DeviceModule getModuleByName(String name) {
        return namedModules.get(name);
    }

    @Override
    public DeviceModule getModule(ModuleType type) {
        return modulesByType.get(type);
    }

    @Override
    public TLVPackage getDeviceParams(int... positions) {
        // The positions varargs go unchanged into a single GetParamsCommand, and the reply is cast
        // to GetParamsCommand.Response to read its TLV params.
        return ((GetParamsCommand.Response)execute(new GetParamsCommand(positions))).getParams();    }

    @Override
    public BatteryInfo getBatteryInfo() {
        BatteryInfoCommand.BatteryInfoResponse retValue = (BatteryInfoCommand.BatteryInfoResponse)execute(new BatteryInfoCommand());
        // A null reply becomes a DeviceInvokeException, so callers never receive a null
        // BatteryInfo.
        if(retValue == null) {
            throw new DeviceInvokeException("failed to invode getBatteryInfo!");
        }
        return new BatteryInfo(retValue.getLevel(), retValue.getVoltage(), retValue.getStatus());
    }

	@Override
	public void updateFirmwareWithOffset(File filePath, UpdateListener automatic, int saveSn) {
		// Offset-based and legacy updates are not offered; only updateFirmware(InputStream) runs
		// an update on this device.
		throw new UnsupportedOperationException("not support this method!");
	}

	@Override
	public void updateFirmwareLegacy(File filePath, UpdateListener automatic) {
		throw new UnsupportedOperationException("not support this method!");
	}

	@Override
	public String[] getModuleNames() {
        // toArray fills a new array from the key set, so the result is a snapshot in HashMap
        // iteration order, not registration order; getModuleTypes works the same way.
        Set<String> keys = namedModules.keySet();
        return keys.toArray(new String[keys.size()]);
	}

	@Override
	public ModuleType[] getModuleTypes() {
        Set<ModuleType> keys = modulesByType.keySet();
        return keys.toArray(new ModuleType[keys.size()]);
	}

	@Override
	public void shutdown() {
        execute(PowerCommand.createShutdown());
	}

	@Override
	public void reset() {
        // connector.cancel is the same call cancelCurrentExecute makes. The finally sends
        // SwipeParams even when cancel throws, and SwipeParams is also the command the connection
        // policies in this package send on reset.
        try {
            connector.cancel();
        } finally {
            execute(new SwipeParams());
        }
	}

	@Override
	public void cancelCurrentExecute() {
        connector.cancel();
	}

	@Override
	public DeviceInfo getDeviceInfo() {
        // The cast relies on the COMMON_SECURITY entry registered above being a SecurityModule.
        return ((SecurityModule) modulesByType.get(ModuleType.COMMON_SECURITY)).getDeviceInfo();
	}

	@Override
	public void setDeviceDate(Date date) {
        // The date is sent inside a SetDateCommand; getDeviceDate reads it back through
        // GetDateCommand and its GetDateResponse.
        execute(new SetDateCommand(date));
	}

	@Override
	public DeviceState getDeviceState() {
		return null;
	}

	@Override
	public Date getDeviceDate() {
        return ((GetDateCommand.GetDateResponse)execute(new GetDateCommand())).getDate();
	}

	@Override
	public void reboot() {
        execute(PowerCommand.reboot());

	}

	@Override
	public boolean verify(byte[] data) {
        // Returns true only when the VerifyCommand reply carries the same bytes in the same order,
        // as compared by Arrays.equals.
        return Arrays.equals(data, ((VerifyCommand.VerifyResponse)execute(new VerifyCommand(data))).getData());
	}

	/**
	 * Sends the firmware in chunks of up to 1024 bytes. Each chunk is sent and checked in the same
	 * iteration, before the next read refills the shared buffer. For a 2500-byte stream whose
	 * reads fill the buffer, the device gets START with 1024 bytes, UPDATING with 1024, UPDATING
	 * with 452, then END.
	 */
	private void uploadFirmware(InputStream inputStream) throws IOException, NoSuchAlgorithmException {
        int readCount = 0;
        byte[] buffer = new byte[1024];
        boolean firstPackage = true;
        try {
            // the first chunk starts the update, the following ones continue it
            while ((readCount = inputStream.read(buffer)) > 0) {
                SimpleFirmwareUpdateCommand packet = null;
                if (firstPackage) {
                    packet = new SimpleFirmwareUpdateCommand(UpdateStage.START, buffer, 0, readCount);
                    firstPackage = false;
                } else {
                    packet = new SimpleFirmwareUpdateCommand(UpdateStage.UPDATING, buffer, 0, readCount);
                }
                // verifyChunk both sends the packet and checks the reply, so a rejected chunk
                // throws and leaves the loop.
                verifyChunk(packet, buffer, 0, readCount);
            }
        } finally {
            // The finally sends END with no data and -1 for offset and length, whether the loop
            // finished or threw. An END reply code other than "00" raises DeviceInvokeException
            // carrying the device's code.
            SimpleFirmwareUpdateCommand.SimpleFirmwareUpdateResponse retVal = (SimpleFirmwareUpdateCommand.SimpleFirmwareUpdateResponse)execute(new SimpleFirmwareUpdateCommand(UpdateStage.END, null, -1, -1));
              if(!retVal.getResponseCode().equals("00"))
                 throw new DeviceInvokeException(retVal.getResponseCode(),"failed to invode update!");
            log.info("update firmware finished! bluetooth disconnected!");
            // destroy runs only once END has been accepted, because a rejected END throws on the
            // lines above.
            destroy();
        }
    }

    /**
     * The expected SHA-1 is computed locally before the packet is sent. The device must answer
     * "00" and return a digest byte-for-byte equal to it; otherwise DeviceInvokeException is
     * thrown, holding either the device's code or both digests in hex.
     */
    private void verifyChunk(SimpleFirmwareUpdateCommand packet, byte[] data, int offset, int length) throws NoSuchAlgorithmException {
        byte[] expectedSha1 = sha1Digest(data, offset, length);

        SimpleFirmwareUpdateCommand.SimpleFirmwareUpdateResponse retValue = (SimpleFirmwareUpdateCommand.SimpleFirmwareUpdateResponse)execute(packet);

        if(!retValue.getResponseCode().equals("00"))
        	throw new DeviceInvokeException(retValue.getResponseCode(),"failed to invode update!");
        byte[] actuallySha1 = retValue.getDigest();

        if (!Arrays.equals(expectedSha1, actuallySha1)) {
            throw new DeviceInvokeException("expected sha-1 :" + HexUtils.toHexString(expectedSha1)
                    + ", but actually is: " + HexUtils.toHexString(actuallySha1));
        }
    }

    private byte[] sha1Digest(byte[] data, int offset, int length) throws NoSuchAlgorithmException {
        // A fresh MessageDigest is created on each call, so no digest state carries over between
        // chunks; a SHA-1 digest is 20 bytes.
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
        messageDigest.update(data, offset, length);
        return messageDigest.digest();
    }

	@Override
	public void updateFirmware(InputStream firmware) {
		// A DeviceInvokeException from the upload passes through unchanged. An IOException from
		// reading, a NoSuchAlgorithmException or any other exception is wrapped in a new
		// DeviceInvokeException.
		try {
            uploadFirmware(firmware);
        } catch (DeviceInvokeException e) {
            throw e;
        } catch (Exception e) {
            throw new DeviceInvokeException("failed to update app!", e);
        }
	}

	@Override
	public void setControlKey(String controlKey) {
        SecurityModule mod = (SecurityModule) modulesByType.get(ModuleType.COMMON_SECURITY);
        // A missing security entry is reported as UnsupportedOperationException rather than
        // failing on a null reference.
        if(mod == null) {
            throw new UnsupportedOperationException("not support this method!");
        }
        mod.setControlKey(controlKey);
	}

	@Override
	public void importFile(InputStream fileStream) {
		throw new UnsupportedOperationException("not supported yet!");
	}

	@Override
	public void setDeviceParams(TLVPackage fileMagic) {
        // The TLV package is packed to bytes and sent as one PackedCommand; getDeviceParams reads
        // values back by position.
        execute(new PackedCommand(fileMagic.pack()));
	}
}
