/*
 * Static entry point that returns the DeviceManager obtained from
 * DeviceManagerFactory.getInstance().
 */
package com.newland.me;

import com.newland.me.manager.DeviceManagerFactory;

public class DeviceManagerProvider {
    /**
     * 获得设备管理器实例对象
     */
    public static final DeviceManager getDeviceManager() {
        return DeviceManagerFactory.getInstance();
    }
}
