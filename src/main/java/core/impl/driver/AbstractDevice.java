package core.impl.driver;

import com.newland.mtype.BatteryInfo;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.DeviceModule;
import com.newland.mtype.DeviceState;
import com.newland.mtype.ModuleType;
import com.newland.mtype.UpdateListener;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtypex.base.BaseCommand;
import com.newland.mtypex.connection.DeviceConnector;
import com.newland.mtypex.response.CommandResponse;

import java.io.File;
import java.io.InputStream;
import java.util.Date;

/**
 * A connected Newland terminal: runs commands over its connector and offers the device API. The
 * operations at the end are not supported by every terminal; those a device does not override
 * throw UnsupportedOperationException.
 */
public abstract class AbstractDevice {
    protected final DeviceConnector connector;

    protected AbstractDevice(DeviceConnector connector) {
        this.connector = connector;
    }

    /**
     * Sends the command and returns the terminal's decoded answer, waiting up to getTimeout() ms.
     */
    public CommandResponse execute(BaseCommand command) {
        return execute(command, getTimeout());
    }

    public CommandResponse execute(BaseCommand command, long timeout) {
        return (CommandResponse) connector.execute(command, timeout);
    }

    /**
     * How long a command may wait for its answer, in ms.
     */
    public int getTimeout() {
        return 30000;
    }

    /**
     * The most data bytes one packet carries, e.g. per firmware chunk.
     */
    public int getMaxPacketSize() {
        return 1024;
    }

    /**
     * Closes the link; the device cannot be used afterwards.
     */
    public void destroy() {
        connector.close();
    }

    public abstract DeviceModule getModule(ModuleType type);

    public abstract DeviceModule getModuleByName(String name);

    public abstract ModuleType[] getModuleTypes();

    public abstract String[] getModuleNames();

    public abstract DeviceInfo getDeviceInfo();

    public abstract DeviceState getDeviceState();

    public abstract Date getDeviceDate();

    public abstract void setDeviceDate(Date date);

    public abstract BatteryInfo getBatteryInfo();

    public abstract void setDeviceParams(TLVPackage params);

    /**
     * True when the terminal sends the data back unchanged.
     */
    public abstract boolean verify(byte[] data);

    public abstract void shutdown();

    public abstract void reset();

    public abstract void cancelCurrentExecute();

    public abstract void updateFirmware(InputStream firmware);

    public abstract void updateFirmwareWithOffset(File file, UpdateListener listener, int offset);

    public abstract void updateFirmwareLegacy(File file, UpdateListener listener);

    public void standby() {
        throw new UnsupportedOperationException("not support this method!");
    }

    public void reboot() {
        throw new UnsupportedOperationException("not support this method!");
    }

    public void updateApp(InputStream app) {
        throw new UnsupportedOperationException("not support this method!");
    }

    public void importFile(InputStream file) {
        throw new UnsupportedOperationException("not support this method!");
    }

    public TLVPackage getDeviceParams(int... tags) {
        throw new UnsupportedOperationException("not support this method!");
    }

    public TLVPackage getKeyInfo(int... types) {
        throw new UnsupportedOperationException("not support this method!");
    }

    public void setTerminalId(String terminalId) {
        throw new UnsupportedOperationException("not support this method!");
    }

    public void setControlKey(String controlKey) {
        throw new UnsupportedOperationException("not support this method!");
    }
}
