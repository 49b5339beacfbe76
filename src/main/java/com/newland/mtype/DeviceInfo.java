package com.newland.mtype;

/**
 * What a terminal reports about itself.
 */
public class DeviceInfo {
    private final DeviceType deviceType;

    public DeviceInfo(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }
}
