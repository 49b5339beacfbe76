package com.newland.me;

import android.content.Context;

import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.conn.DeviceConnParams;

import core.impl.driver.AbstractDevice;
import core.impl.driver.AbstractDeviceFactory;

/**
 * 设备管理器: connects one terminal through the device factory named at init and hands out the
 * connected device.
 */
public class DeviceManager {
    private AbstractDeviceFactory factory;
    private DeviceConnParams params;
    private AbstractDevice device;

    /**
     * @param factoryClassName a device factory, e.g. "com.newland.me.LiteDeviceFactory"
     */
    public synchronized void init(Context context, String factoryClassName, DeviceConnParams params) {
        // set before the factory class loads: its static connection list reads it
        AbstractDeviceFactory.setApplicationContext(context);
        try {
            factory = (AbstractDeviceFactory) Class.forName(factoryClassName).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new DeviceInvokeException("no device factory " + factoryClassName, e);
        }
        this.params = params;
    }

    /**
     * Connects the terminal given at init, closing any device connected before.
     */
    public synchronized void connect() {
        if (factory == null) {
            throw new IllegalStateException("init first");
        }
        disconnect();
        device = factory.connect(params);
    }

    /**
     * The connected device, or null.
     */
    public synchronized AbstractDevice getDevice() {
        return device;
    }

    public synchronized void disconnect() {
        if (device != null) {
            device.destroy();
            device = null;
        }
    }
}
