package com.newland.mtype.log;

/**
 * Hands out the SDK's loggers by name.
 */
public class DeviceLoggerFactory {

    public static DeviceLogger getLogger(String name) {
        return new DeviceLogger(name);
    }

    public static DeviceLogger getLogger(Class<?> type) {
        return new DeviceLogger(type.getName());
    }
}
