package com.newland.me.manager;

import com.newland.me.DeviceManager;

/**
 * Holds the one device manager of the process.
 */
public class DeviceManagerFactory {
    private static final DeviceManager INSTANCE = new DeviceManager();

    public static DeviceManager getInstance() {
        return INSTANCE;
    }
}
