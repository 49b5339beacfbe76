/*
 * Drives a device by turning each operation into a command object, running it through execute from
 * AbstractDevice and reading the typed response. It also keeps the modules that a subclass
 * registers in two lookup maps, one by type and one by name. Firmware and app updates read a
 * stream chunk by chunk and send a START command and then UPDATING commands. Each chunk is checked
 * against the SHA-1 digest the device returns. An END command is sent in every case, and if the
 * device accepts it the device is destroyed. Device info and the terminal id are delegated to the
 * registered COMMON_SECURITY module.
 */
package com.newland.me;

import com.newland.me.command.SwipeParams;
import com.newland.me.command.device.BatteryInfoCommand;
import com.newland.me.command.device.BatteryInfoCommand.BatteryInfoResponse;
import com.newland.me.command.device.FirmwareUpdateCommand;
import com.newland.me.command.device.FirmwareUpdateCommand.FirmwareUpdateResponse;
import com.newland.me.command.device.GetKeyInfoCommand;
import com.newland.me.command.device.GetKeyInfoCommand.GetKeyInfoResponse;
import com.newland.me.command.device.PowerCommand;
import com.newland.me.command.device.SimpleFirmwareUpdateCommand;
import com.newland.me.command.device.SimpleFirmwareUpdateCommand.SimpleFirmwareUpdateResponse;
import com.newland.me.command.device.SimpleFirmwareUpdateCommand.UpdateStage;
import com.newland.me.command.device.VerifyCommand;
import com.newland.me.command.device.VerifyCommand.VerifyResponse;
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
import com.newland.mtype.util.Dump;
import com.newland.mtypex.connection.DeviceConnector;

import core.impl.driver.AbstractDevice;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class BaseDevice extends AbstractDevice {
    private DeviceLogger logger = DeviceLoggerFactory
            .getLogger(getClass().getName());
    /**
     * Filled only by the subclass through registerModules; the getModule* methods read from this
     * map and return null for a type that was never registered.
     */
    protected final Map<ModuleType, DeviceModule> modulesByType = new
            HashMap<ModuleType, DeviceModule>();
    protected final Map<String, DeviceModule> namedModules = new
            HashMap<String, DeviceModule>();

    /**
     * 注册设备支持的功能模块
     */
    protected abstract void registerModules();

    public BaseDevice(DeviceConnector ts) {
        super(ts);
        // Both maps already exist at this point, because BaseDevice's field initializers run right
        // after super(ts). A subclass's own field initializers have not run yet when this call
        // reaches its registerModules.
        registerModules();
    }

    @Override
    public void setDeviceParams(TLVPackage packet) {
        // The whole TLV package is packed into one byte array and sent as a single PackedCommand.
        execute(new com.newland.me.command.device.PackedCommand(packet.pack()));
    }

    @Override
    public void setDeviceDate(Date date) {
        execute(new com.newland.me.command.device.SetDateCommand(date));
    }

    @Override
    public Date getDeviceDate() {
        return ((com.newland.me.command.device.GetDateCommand.GetDateResponse) execute(
                new com.newland.me.command.device.GetDateCommand()))
                .getDate();
    }

    @Override
    public boolean verify(byte[] pin) {
        // Returns true only when the data in the device's response equals the given pin byte for
        // byte.
        VerifyResponse resp = (VerifyResponse) execute(new VerifyCommand(pin));
        return Arrays.equals(pin, resp.getData());
    }

    @Override
    public void shutdown() {
        execute(PowerCommand.createShutdown());
    }

    @Override
    public void standby() {
        execute(PowerCommand.createStandby());
    }

    @Override
    public BatteryInfo getBatteryInfo() {
        BatteryInfoResponse resp = (BatteryInfoResponse) execute(new BatteryInfoCommand());
        // Turns a null response into a DeviceInvokeException, so the BatteryInfo constructor below
        // always gets a response to read from.
        if (resp == null) {
            throw new DeviceInvokeException("failed to invode getBatteryInfo!");
        }
        return new BatteryInfo(resp.getLevel(), resp.getVoltage(), resp.getStatus());
    }

    /**
     * 校验固件数据块
     *
     * @param updateCommand 更新命令
     * @param readed        读取到的字节
     * @param offset        偏移量
     * @param len           数据长度
     * @throws NoSuchAlgorithmException
     */
    private void verifyFirmwareChunk(FirmwareUpdateCommand updateCommand, byte[] readed, int offset, int len)
            throws NoSuchAlgorithmException {
        // The local digest is computed first, and then the command is executed. The device must
        // answer "00" and return an identical digest. Otherwise a DeviceInvokeException carries
        // the response code or both digests as hex dumps.
        byte[] digestData = sha1Digest(readed, offset, len);
        FirmwareUpdateResponse resp = (FirmwareUpdateResponse) execute(
                updateCommand);
        if (!resp.getResponseCode().equals("00")) {
            throw new DeviceInvokeException(resp.getResponseCode(),
                    "failed to invode update!");
        }
        byte[] deviceDigestData = resp.getDigest();
        if (!Arrays.equals(digestData, deviceDigestData)) {
            throw new DeviceInvokeException("expected sha-1 :" +
                    Dump.getHexDump(digestData) + ", but actually is: " +
                    Dump.getHexDump(deviceDigestData));
        }
    }

    /**
     * 校验固件数据块(老版本)
     *
     * @param updateCommand 更新命令
     * @param readed        读取到的字节
     * @param offset        偏移量
     * @param len           数据长度
     * @throws NoSuchAlgorithmException
     */
    private void verifyFirmwareChunkLegacy(SimpleFirmwareUpdateCommand updateCommand, byte[] readed, int offset, int len)
            throws NoSuchAlgorithmException {
        // Runs the same response-code and SHA-1 check as verifyFirmwareChunk, but for the
        // SimpleFirmwareUpdateCommand response type.
        byte[] digestData = sha1Digest(readed, offset, len);
        SimpleFirmwareUpdateResponse resp = (SimpleFirmwareUpdateResponse) execute(
                updateCommand);
        if (!resp.getResponseCode().equals("00")) {
            throw new DeviceInvokeException(resp.getResponseCode(),
                    "failed to invode update!");
        }
        byte[] deviceDigestData = resp.getDigest();
        if (!Arrays.equals(digestData, deviceDigestData)) {
            throw new DeviceInvokeException("expected sha-1 :" +
                    Dump.getHexDump(digestData) + ", but actually is: " +
                    Dump.getHexDump(deviceDigestData));
        }
    }

    private void sendFirmwareStream(InputStream firTransStream, UpdateListener listener, int max, int offset) throws IOException, NoSuchAlgorithmException {
        // The buffer is one packet long, so each read fills at most one command's payload.
        byte[] curChunk = new byte[getMaxPacketSize()];
        // 偏移量大于0时为续传，不发送起始包
        boolean readStart = offset <= 0;
        // On a resume, justStart keeps the first chunk at the given offset. Every later chunk
        // moves the offset forward by one packet size.
        boolean justStart = offset > 0;
        FirmwareUpdateCommand updateCommand;
        int readed = 0, packs = 0;
        boolean completed = false;
        try {
            while ((readed = firTransStream.read(curChunk)) > 0) {
                if (readStart) {
                    updateCommand = new FirmwareUpdateCommand(UpdateStage.START,
                            curChunk, offset, readed, max);
                    readStart = false;
                } else {
                    if (justStart) {
                        justStart = false;
                    } else {
                        // Example with a packet size of 1024 and a start offset of 0: chunk 1 is
                        // sent as START at 0, chunk 2 as UPDATING at 1024 and chunk 3 at 2048.
                        // Resuming at 4096 sends chunk 1 as UPDATING at 4096 and chunk 2 at 5120.
                        offset += getMaxPacketSize();
                    }
                    updateCommand = new FirmwareUpdateCommand(UpdateStage.UPDATING,
                            curChunk, offset, readed, max);
                }
                verifyFirmwareChunk(updateCommand, curChunk, 0, readed);
                packs++;
                // Progress is reported every fifth packet as offset*100/max; for example, offset
                // 51200 with max 102400 reports 50.
                if (listener != null && packs % 5 == 0) {
                    listener.onProgress(offset * 100 / max, offset);
                }
            }
            // Reached only when the read loop ends without an exception, so onFinished fires only
            // after a full transfer.
            completed = true;
        } finally {
            //结束升级
            FirmwareUpdateResponse resp = (FirmwareUpdateResponse) execute(
                    new FirmwareUpdateCommand(UpdateStage.END, null,
                            -1, -1, max));
            // This runs in the finally block, so END is sent even after a failed chunk. A non-"00"
            // reply throws from here, which replaces any earlier exception and skips onFinished
            // and destroy.
            if (!resp.getResponseCode().equals("00")) {
                throw new DeviceInvokeException(resp.getResponseCode(),
                        "failed to invode update!");
            }
            if (listener != null && completed) {
                listener.onFinished();
            }
            logger.info("update firmware finished! bluetooth disconnected!");
            // The device is destroyed after every update whose END reply was accepted, whether or
            // not all chunks were sent.
            this.destroy();
        }
    }

    private byte[] sha1Digest(byte[] readed, int offset, int len)
            throws NoSuchAlgorithmException {
        int packLen = len;
        byte[] data = null;
        // A short read (len smaller than the buffer) is copied into a new array of exactly len
        // bytes. Both callers pass offset 0, so the hashed range is the first len bytes read. For
        // example, a final read of 300 bytes from a 1024-byte buffer hashes a 300-byte copy.
        if (packLen != readed.length) {
            data = new byte[packLen];
            System.arraycopy(readed, 0, data, 0, len);
        } else {
            data = readed;
        }
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        sha1.update(data, offset, len);
        return sha1.digest();
    }


    /**
     * Sends the first chunk as START and every later one as UPDATING, all with the same offset
     * value passed in.
     */
    private void sendFirmwareStreamLegacy(InputStream firTransStream, UpdateListener listener, int max, int offset) throws IOException, NoSuchAlgorithmException {
        byte[] curChunk = new byte[getMaxPacketSize()];
        boolean readStart = true;
        int packs = 0, readed = 0;
        boolean completed = false;
        try {
            while ((readed = firTransStream.read(curChunk)) > 0) {
                SimpleFirmwareUpdateCommand updateCommand = null;
                if (readStart) {
                    updateCommand = new SimpleFirmwareUpdateCommand(UpdateStage.START,
                            curChunk, offset, readed);
                    readStart = false;
                } else {
                    updateCommand = new SimpleFirmwareUpdateCommand(UpdateStage.UPDATING,
                            curChunk, offset, readed);
                }
                verifyFirmwareChunkLegacy(updateCommand, curChunk, 0, readed);
                packs++;
                if (listener != null && packs % 5 == 0) {
                    // Progress is estimated from the packet count; for example, 10 packets of 1024
                    // with max 20480 gives 50.
                    listener.onProgress((packs * getMaxPacketSize() * 100) / max, packs * getMaxPacketSize());
                }
            }
            completed = true;
        } finally {
            //结束升级
            SimpleFirmwareUpdateResponse resp = (SimpleFirmwareUpdateResponse) execute(
                    new SimpleFirmwareUpdateCommand(UpdateStage.END, null,
                            -1, -1));
            if (!resp.getResponseCode().equals("00")) {
                throw new DeviceInvokeException(resp.getResponseCode(),
                        "failed to invode update!");
            }
            if (listener != null && completed) {
                listener.onFinished();
            }
            logger.info("update firmware finished! bluetooth disconnected!");
            this.destroy();
        }
    }


    @Override
    public void updateFirmware(InputStream stream) {
        // Only the file-based update methods are implemented; a bare stream is rejected.
        throw new UnsupportedOperationException("not supported this method!");
    }

    @Override
    public void updateFirmwareWithOffset(File file, UpdateListener listener, int offset) {
        InputStream firTransStream = null;
        try {
            // The file length is cast to int and used both as the listener's total and as the size
            // sent to the device.
            int max = (int) file.length();
            if (listener != null) {
                listener.onStart(max);
            }
            firTransStream = new FileInputStream(file);
            // Moves the stream to the resume point, so the first read returns the bytes at offset;
            // the return value of skip is not checked.
            firTransStream.skip(offset);
            sendFirmwareStream(firTransStream, listener, max, offset);
        } catch (DeviceInvokeException e) {
            if (listener != null) {
                listener.onError("固件更新指令异常！", e);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError("固件更新异常！", e);
            }
        } finally {
            // The stream is closed in all cases, and any error while closing is ignored.
            if (firTransStream != null) {
                try {
                    firTransStream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void updateFirmwareLegacy(File file, UpdateListener listener) {
        InputStream firTransStream = null;
        try {
            int max = (int) file.length();
            if (listener != null) {
                listener.onStart(max);
            }
            firTransStream = new FileInputStream(file);
            // Always starts from the beginning of the file; there is no skip or resume here.
            sendFirmwareStreamLegacy(firTransStream, listener, max, 0);
        } catch (DeviceInvokeException e) {
            if (listener != null) {
                listener.onError("固件更新指令异常！", e);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError("固件更新异常！", e);
            }
        } finally {
            if (firTransStream != null) {
                try {
                    firTransStream.close();
                } catch (Exception e) {
                }
            }
        }
    }


    @Override
    public void cancelCurrentExecute() {
        connector.cancel();
    }

    @Override
    public void reset() {
        // If cancel throws, SwipeParams is still sent and the exception from cancel propagates
        // afterwards. Any error from SwipeParams itself is swallowed.
        try {
            connector.cancel();
        } finally {
            try {
                execute(new SwipeParams());
            } catch (Exception e) {
                //i'm not care this
            }
        }
    }

    @Override
    public void updateApp(InputStream stream) {
        try {
            // Reuses the firmware path with no listener, max -1 and offset 0, so it begins with
            // START and ends by destroying the device. DeviceInvokeException is rethrown
            // unchanged; any other exception is wrapped in one.
            sendFirmwareStream(stream, null, -1, 0);
        } catch (DeviceInvokeException t) {
            throw t;
        } catch (Exception t) {
            throw new DeviceInvokeException("failed to update app!", t);
        }
    }

    @Override
    public ModuleType[] getModuleTypes() {
        Set<ModuleType> types = modulesByType.keySet();
        // Copies the keys into a new array whose order follows HashMap iteration and is not fixed.
        return types.toArray(new ModuleType[types.size()]);
    }

    @Override
    public String[] getModuleNames() {
        Set<String> names = namedModules.keySet();
        return names.toArray(new String[names.size()]);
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
    public TLVPackage getKeyInfo(int... types) {
        // The requested types are passed straight to the command, and the TLV data comes back from
        // the response.
        GetKeyInfoResponse response = (GetKeyInfoResponse) execute(new GetKeyInfoCommand(types));
        return response.getKeyInfo();
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        SecurityModule securityModule = (SecurityModule) this.modulesByType
                .get(ModuleType.COMMON_SECURITY);
        // Getting device info and setting the terminal id both need a module registered under
        // COMMON_SECURITY. Without one they throw UnsupportedOperationException, and the cast
        // assumes that module implements SecurityModule.
        if (securityModule == null) {
            throw new UnsupportedOperationException("not support this method!");
        }
        return securityModule.getDeviceInfo();
    }

    @Override
    public void setTerminalId(String initTerminalId) {
        SecurityModule securityModule = (SecurityModule) this.modulesByType
                .get(ModuleType.COMMON_SECURITY);
        if (securityModule == null) {
            throw new UnsupportedOperationException("not support this method!");
        }
        securityModule.setTerminalId(initTerminalId);
    }

    @Override
    public DeviceState getDeviceState() {
        // No device-state query is offered; this always throws.
        throw new UnsupportedOperationException("not support this method");
    }
}
